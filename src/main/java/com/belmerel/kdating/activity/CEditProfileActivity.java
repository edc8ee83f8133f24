/*
 * Edits the signed-in account's profile: each control shows a field of the CData account and sends
 * changes through web API calls, usually writing the new value into the local account first and,
 * for several fields, restoring the old value when the call returns no response. Photos and the
 * self-intro video go through multi-step pipelines tracked by static UploadingContext objects
 * whose numeric status names the current step. Callbacks reach the screen through
 * getActiveActivity; when no instance is live the status is left as is, and the next onCreate
 * replays the listed statuses. Static context fields carry an upload across permission, camera and
 * crop round trips.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.UploadOptions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNativeLib;
import com.belmerel.kdating.CS3Manager;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CEditProfileLangsItemV;
import com.belmerel.kdating.control.CInterestV;
import com.belmerel.kdating.control.CNumericEditText;
import com.belmerel.kdating.control.CPhotoActionV;
import com.belmerel.kdating.databinding.ActivityEditProfileBinding;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CAccountPhoto;
import com.yalantis.ucrop.UCrop;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listeners and delegates reach the activity through a WeakReference, and most of them also check
 * binding, which onDestroy sets to null. A callback that fires after the screen is gone therefore
 * returns early instead of touching released views.
 */
public class CEditProfileActivity extends CBaseActivity {
    public ActivityEditProfileBinding binding;
    /**
     * Points at the most recently created instance. Upload steps that continue after network, S3
     * or FFmpeg callbacks look the screen up through getActiveActivity instead of holding a
     * reference, so they act on whichever instance is live at that moment. onDestroy clears it
     * only if it still points at the dying instance.
     */
    public static CEditProfileActivity activeInstance;

    // Height
    public Integer heightCm;
    /**
     * 0 means centimetres and 1 means feet with inches, as set by the two unit buttons. It starts
     * from the account setting, and afterwards only the unit buttons change it. Several methods
     * call intValue on it, so it must be non-null once the height block of onCreate has run.
     */
    public Integer heightUnitCode;
    /**
     * Each syncing flag is set just before code writes into the matching height field. That
     * field's TextWatcher then sees its own programmatic change, clears the flag and skips
     * re-reading the input. Without the flags, filling centimetres would refill feet and inches,
     * whose watchers would refill centimetres again, and so on.
     */
    public boolean heightCmSyncing;
    public boolean heightFtSyncing;
    public boolean heightInchesSyncing;
    /**
     * While this is true, all three height TextWatchers return at once. didChangeHeightUnit sets
     * it for the length of a unit switch.
     */
    public boolean heightUnitChanging;

    // Children
    public Integer childrenBoysCount;
    /**
     * The stepper counts, childrenBoysCount included, use null for an unknown value, which is
     * shown as "?". The steppers keep them between 0 and 10, and the save methods copy them into
     * the account profile.
     */
    public Integer childrenGirlsCount;

    // Pets
    public Integer petsDogsCount;
    /**
     * Pet counts follow the same rules: null shows "?", and the steppers keep values within 0 to
     * 10.
     */
    public Integer petsCatsCount;
    public Integer petsOthersCount;

    /**
     * One Timer per stepper debounces its save. Each save method cancels the previous Timer and
     * schedules a new one 300 ms out, so a burst of taps sends a single setAccount call carrying
     * the last value. onDestroy cancels all of them.
     */
    public Timer childrenBoysSaveTimer;
    public Timer childrenGirlsSaveTimer;
    public Timer petsDogsSaveTimer;
    public Timer petsCatsSaveTimer;
    public Timer petsOthersSaveTimer;

    // Photos
    public ArrayList<BitmapDrawable> photoImageList = new ArrayList<>();
    /**
     * The slot lists run in parallel: index i of photoImageList, photoThumbnailImageList and
     * photoActionItems describes the same grid cell, and a null entry is an empty cell.
     * setupPhotoGrids gives the profile lists 9 slots and the pet lists 6. Swaps, additions and
     * removals must touch all three to keep them aligned.
     */
    public ArrayList<BitmapDrawable> photoThumbnailImageList = new ArrayList<>();
    public ArrayList<BitmapDrawable> petPhotoImageList = new ArrayList<>();
    public ArrayList<BitmapDrawable> petPhotoThumbnailImageList = new ArrayList<>();
    /**
     * These are the items the photo adapters bind. The list objects are final; only their order
     * and each item's photoDrawable change.
     */
    public final ArrayList<PhotoActionItem> photoActionItems = new ArrayList<>();
    public final ArrayList<PhotoActionItem> petPhotoActionItems = new ArrayList<>();
    /**
     * Caches CUtil.getHashFromBitmap results per drawable instance, so the duplicate check after
     * cropping does not rehash every stored thumbnail. removeDeletedPhoto drops the entry of a
     * slot it clears.
     */
    public final HashMap<BitmapDrawable, Long> photoHashCache = new HashMap<>();
    public final HashMap<BitmapDrawable, Long> petPhotoHashCache = new HashMap<>();

    // Upload
    public static UploadingContext pendingCameraContext;
    /**
     * pendingCameraContext, above, is set before a permission request and read back in
     * onRequestPermissionsResult for all three request codes. pendingAlbumContext is set there
     * when album access is granted, just before the media picker opens. Both are static, so a new
     * instance of the screen still finds them.
     */
    public static UploadingContext pendingAlbumContext;
    /**
     * Each of these three fields holds the upload that is waiting on one startActivityForResult
     * round trip. onActivityResult clears the field before using it, so a repeated result finds
     * null and is ignored.
     */
    public static UploadingContext cropContext;
    public static UploadingContext imageCaptureContext;
    public static UploadingContext videoCaptureContext;
    /**
     * Every upload or delete in progress stays here from its first step until endUploadingPhoto
     * removes it. The photo add, change and remove actions refuse to start while the list is
     * non-empty, and removing the last entry hides the HUD. onCreate walks a copy of it to replay
     * steps that finished while no screen was live.
     */
    public static final ArrayList<UploadingContext> uploadingContexts = new ArrayList<>();

    // Save
    public Timer extraSaveTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a signin result there is no account data to edit, so the screen hands over to
        // the initial activity and builds nothing.
        if (CData.getInstance().getSigninOk() == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }

        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setup comes from the base class. When it returns false, the rest of onCreate is skipped,
        // including the registration as activeInstance and the replay of pending uploads.
        if (!setup(binding.rootVG, binding.rootVG, true)) return;

        binding.backVG.setOnClickListener(singleClickListener);
        binding.selfIntroVideoRecordVG.setOnClickListener(singleClickListener);
        binding.selfIntroVideoPreviewVG.setOnClickListener(singleClickListener);
        binding.selfIntroVideoDeleteVG.setOnClickListener(singleClickListener);
        binding.countrySelVG.setOnClickListener(singleClickListener);
        binding.langsAddVG.setOnClickListener(singleClickListener);
        binding.heightEditVG.setOnClickListener(singleClickListener);
        binding.heightInputVG.setOnClickListener(singleClickListener);
        binding.heightUnitCmTV.setOnClickListener(singleClickListener);
        binding.heightUnitFtTV.setOnClickListener(singleClickListener);
        binding.schoolEditVG.setOnClickListener(singleClickListener);
        binding.schoolClearVG.setOnClickListener(singleClickListener);
        binding.jobEditVG.setOnClickListener(singleClickListener);
        binding.jobClearVG.setOnClickListener(singleClickListener);
        binding.relStatusSelVG.setOnClickListener(singleClickListener);
        binding.marriageExpSelVG.setOnClickListener(singleClickListener);
        // The steppers use a plain View.OnClickListener, so rapid repeated taps all count. Every
        // other control goes through CUtil.SingleClickListener.
        binding.childrenBoyStepperDecVG.setOnClickListener(stepperClickListener);
        binding.childrenBoyStepperIncVG.setOnClickListener(stepperClickListener);
        binding.childrenGirlStepperDecVG.setOnClickListener(stepperClickListener);
        binding.childrenGirlStepperIncVG.setOnClickListener(stepperClickListener);
        binding.petsDogStepperDecVG.setOnClickListener(stepperClickListener);
        binding.petsDogStepperIncVG.setOnClickListener(stepperClickListener);
        binding.petsCatStepperDecVG.setOnClickListener(stepperClickListener);
        binding.petsCatStepperIncVG.setOnClickListener(stepperClickListener);
        binding.petsOtherStepperDecVG.setOnClickListener(stepperClickListener);
        binding.petsOtherStepperIncVG.setOnClickListener(stepperClickListener);
        binding.sexualOriSelVG.setOnClickListener(singleClickListener);
        binding.expectationSelVG.setOnClickListener(singleClickListener);
        binding.drinkingSelVG.setOnClickListener(singleClickListener);
        binding.smokingSelVG.setOnClickListener(singleClickListener);
        binding.interestsAddVG.setOnClickListener(singleClickListener);
        binding.interestsClearVG.setOnClickListener(singleClickListener);
        binding.selfIntroTextEditVG.setOnClickListener(singleClickListener);

        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV,
            null, null, null);

        // Shared by the replay loop at the end of onCreate. The first error handler that runs
        // shows its dialog and returns true, so later failed uploads in the same pass end without
        // stacking more dialogs.
        boolean isPaused = false;

        // Builds both grids, kind 0 for profile photos and kind 1 for pet photos. This must happen
        // before any replayed upload writes into their slot lists, because those lists start
        // empty.
        setupPhotoGrids(0);
        setupPhotoGrids(1);

        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount != null) {
            // The 5 and 30 put into the description match checks made elsewhere: onActivityResult
            // rejects recordings shorter than 5000 ms, and startVideoCapture asks the camera app
            // for at most 30 seconds.
            String desc = getString(R.string.self_intro_video_desc)
                .replace("{MIN}", String.valueOf(5))
                .replace("{MAX}", String.valueOf(30));
            binding.selfIntroVideoDescTV.setText(desc);

            // Preview and delete are enabled only when the account already has a self-intro video
            // URL. setSelfIntroVideo enables them after a later successful upload.
            if (myAccount.apiModel.profile.selfIntroVideoUrl != null) {
                binding.selfIntroVideoPreviewVG.setEnabled(true);
                binding.selfIntroVideoPreviewVG.setBackgroundResource(
                    R.drawable.activity_edit_profile_video_previewvg_background);

                binding.selfIntroVideoDeleteVG.setEnabled(true);
                binding.selfIntroVideoDeleteVG.setBackgroundResource(
                    R.drawable.activity_edit_profile_video_deletevg_background);
            } else {
                binding.selfIntroVideoPreviewVG.setEnabled(false);
                binding.selfIntroVideoPreviewVG.setBackgroundResource(
                    R.drawable.activity_edit_profile_video_disabled_background);

                binding.selfIntroVideoDeleteVG.setEnabled(false);
                binding.selfIntroVideoDeleteVG.setBackgroundResource(
                    R.drawable.activity_edit_profile_video_disabled_background);
            }
        }

        // Country

        myAccount = CData.getInstance().getMyAccount();
        if (myAccount != null) {
            // showCountryName also writes the code back into the profile; here that is the same
            // value it just read.
            showCountryName(myAccount.apiModel.profile.countryCode);
        }

        // Langs

        binding.langsItemsRV.setItemAnimator(null);

        // The adapter holds no list of its own and reads the account's langList on every call.
        // Each change to that list further down is therefore followed by notifyDataSetChanged.
        LangsItemsRVAdapter langsItemsRvAdapter = new LangsItemsRVAdapter();
        langsItemsRvAdapter.holderViews = new ArrayList<>();
        langsItemsRvAdapter.activityRef = new WeakReference<>(this);
        binding.langsItemsRV.setAdapter(langsItemsRvAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false);
        binding.langsItemsRV.setLayoutManager(layoutManager);

        // Height

        WeakReference<CEditProfileActivity> heightActivityRef = new WeakReference<>(this);

        // Each do { } while (false) block lets a missing account or signin result break out of one
        // section while the sections after it still run.
        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
            if (signinOk == null) break;

            heightCm = myAccount.apiModel.profile.height;
            // heightCm comes from the profile and is null when no height is stored. The unit comes
            // from the account settings carried in the signin result.
            heightUnitCode = signinOk.accountSetting.appHeightUnitCode;

            // The read-only height row is hidden when no height is stored, and edit mode starts
            // closed.
            binding.heightViewModeVG.setVisibility(heightCm == null ? View.GONE : View.VISIBLE);
            binding.heightEditModeVG.setVisibility(View.GONE);

            updateHeightLabel();

            // Typing centimetres recomputes heightCm through readHeightInput and mirrors the
            // result into the feet and inches fields, so switching units later shows the same
            // height.
            binding.heightCmET.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    CEditProfileActivity thiz = heightActivityRef.get();
                    if (thiz == null) return;
                    if (thiz.heightUnitChanging) return;

                    if (thiz.heightCmSyncing) {
                        thiz.heightCmSyncing = false;
                    } else {
                        thiz.readHeightInput();
                        fillHeightFtInches(thiz);
                    }
                }
            });
            // Enter is consumed on both key down and key up so the field never receives it; the
            // save runs only once, on key up.
            binding.heightCmET.setOnKeyListener((view, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CEditProfileActivity thiz = heightActivityRef.get();
                        if (thiz != null) saveHeight(thiz);
                    }
                    return true;
                }
                return false;
            });
            // Leaving the field also saves. This covers taps elsewhere and the clearFocus calls in
            // didHideSoftKeyboard.
            binding.heightCmET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = heightActivityRef.get();
                if (thiz != null) saveHeight(thiz);
            });

            // FeetWithInches

            binding.heightFtET.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    CEditProfileActivity thiz = heightActivityRef.get();
                    if (thiz == null) return;
                    if (thiz.heightUnitChanging) return;

                    if (thiz.heightFtSyncing) {
                        thiz.heightFtSyncing = false;
                    } else {
                        thiz.readHeightInput();
                        fillHeightCm(thiz);
                    }
                }
            });
            binding.heightFtET.setOnKeyListener((view, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CEditProfileActivity thiz = heightActivityRef.get();
                        if (thiz != null) saveHeight(thiz);
                    }
                    return true;
                }
                return false;
            });
            binding.heightFtET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = heightActivityRef.get();
                if (thiz != null) saveHeight(thiz);
            });

            // Inches

            binding.heightInchesET.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    CEditProfileActivity thiz = heightActivityRef.get();
                    if (thiz == null) return;
                    if (thiz.heightUnitChanging) return;

                    if (thiz.heightInchesSyncing) {
                        thiz.heightInchesSyncing = false;
                    } else {
                        thiz.readHeightInput();
                        fillHeightCm(thiz);
                    }
                }
            });
            binding.heightInchesET.setOnKeyListener((view, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CEditProfileActivity thiz = heightActivityRef.get();
                        if (thiz != null) saveHeight(thiz);
                    }
                    return true;
                }
                return false;
            });
            binding.heightInchesET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = heightActivityRef.get();
                if (thiz != null) saveHeight(thiz);
            });

            // Applies the stored unit's field visibility and button states once all the listeners
            // are attached.
            didChangeHeightUnit();
        } while (false);

        // School

        WeakReference<CEditProfileActivity> schoolActivityRef = new WeakReference<>(this);

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            binding.schoolEditModeVG.setVisibility(View.GONE);

            // An empty school or a single "." counts as no school. The view row is then hidden and
            // the section gets 20 dp of bottom padding instead.
            if (CUtil.isEmptyStr(myAccount.apiModel.profile.school, false) ||
                myAccount.apiModel.profile.school.equals(".")) {

                binding.schoolSectionVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(this, 20f));

                binding.schoolViewModeVG.setVisibility(View.GONE);
            } else {
                binding.schoolSectionVG.setPadding(0, 0, 0, 0);

                binding.schoolViewModeVG.setVisibility(View.VISIBLE);
                binding.schoolTV.setText(myAccount.apiModel.profile.school);
                binding.schoolET.setText(myAccount.apiModel.profile.school);
            }

            // School input is capped at 30 characters.
            CUtil.setEditTextMaxLength(binding.schoolET, 30);
            // Shows the clear button only while the field holds text.
            binding.schoolET.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    CEditProfileActivity thiz = schoolActivityRef.get();
                    if (thiz == null || thiz.binding == null) return;

                    if (s == null) return;
                    thiz.binding.schoolClearVG.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            });
            // Enter only hides the keyboard. The save itself happens in the focus listener below,
            // when the field loses focus.
            binding.schoolET.setOnKeyListener((view, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CEditProfileActivity thiz = schoolActivityRef.get();
                        if (thiz != null) CUtil.hideSoftKeyboard(thiz);
                    }
                    return true;
                }
                return false;
            });
            // Losing focus commits the edit: the trimmed text goes into the local profile and the
            // view row at once, then setAccount sends it. An empty result is sent as an empty
            // string and hides the view row. There is no rollback; a non-null response is used
            // only to refresh the profile completion percent.
            binding.schoolET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = schoolActivityRef.get();
                if (CUtil.isActivityInvalid(thiz) || thiz.binding == null) return;

                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) return;

                String school = thiz.binding.schoolET.getText().toString().trim();
                account.apiModel.profile.school = school;
                thiz.binding.schoolEditModeVG.setVisibility(View.GONE);
                if (school.isEmpty()) {
                    thiz.binding.schoolSectionVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(thiz, 20f));
                    thiz.binding.schoolViewModeVG.setVisibility(View.GONE);
                } else {
                    thiz.binding.schoolViewModeVG.setVisibility(View.VISIBLE);
                    thiz.binding.schoolTV.setText(school);
                }

                CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
                setAccountParam.school = school;
                CWebApiClient.getInstance().callApi(
                    "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
                    responseObject -> {
                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                        if (signinOk == null || responseObject == null) return;

                        // On success the returned profileCompletionPercent replaces the one in the
                        // signin result, and didChangeProfileCompletionPercent is broadcast
                        // through LocalMessageManager.
                        signinOk.profileCompletionPercent =
                            ((CApiModel.SetAccountOk) responseObject).profileCompletionPercent;
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                    },
                    false, false, 0, thiz, null);
            });
        } while (false);

        // Job

        WeakReference<CEditProfileActivity> jobActivityRef = new WeakReference<>(this);

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            binding.jobEditModeVG.setVisibility(View.GONE);

            // Job follows the same rules as school: an empty value or "." hides the view row and
            // adds 20 dp of bottom padding.
            if (CUtil.isEmptyStr(myAccount.apiModel.profile.job, false) ||
                myAccount.apiModel.profile.job.equals(".")) {

                binding.jobSectionVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(this, 20f));

                binding.jobViewModeVG.setVisibility(View.GONE);
            } else {
                binding.jobSectionVG.setPadding(0, 0, 0, 0);

                binding.jobViewModeVG.setVisibility(View.VISIBLE);
                binding.jobTV.setText(myAccount.apiModel.profile.job);
                binding.jobET.setText(myAccount.apiModel.profile.job);
            }

            // Job input is capped at 30 characters. The listeners below mirror the school ones:
            // the clear button follows the text, Enter hides the keyboard, and losing focus
            // commits.
            CUtil.setEditTextMaxLength(binding.jobET, 30);
            binding.jobET.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    CEditProfileActivity thiz = jobActivityRef.get();
                    if (thiz == null || thiz.binding == null) return;

                    if (s == null) return;
                    thiz.binding.jobClearVG.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            });
            binding.jobET.setOnKeyListener((view, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CEditProfileActivity thiz = jobActivityRef.get();
                        if (thiz != null) CUtil.hideSoftKeyboard(thiz);
                    }
                    return true;
                }
                return false;
            });
            binding.jobET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = jobActivityRef.get();
                if (CUtil.isActivityInvalid(thiz) || thiz.binding == null) return;

                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) return;

                // The trimmed text is stored locally before the call and is not restored if
                // setAccount fails.
                String job = thiz.binding.jobET.getText().toString().trim();
                account.apiModel.profile.job = job;
                thiz.binding.jobEditModeVG.setVisibility(View.GONE);
                if (job.isEmpty()) {
                    thiz.binding.jobSectionVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(thiz, 20f));
                    thiz.binding.jobViewModeVG.setVisibility(View.GONE);
                } else {
                    thiz.binding.jobViewModeVG.setVisibility(View.VISIBLE);
                    thiz.binding.jobTV.setText(job);
                }

                CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
                setAccountParam.job = job;
                CWebApiClient.getInstance().callApi(
                    "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
                    responseObject -> {
                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                        if (signinOk == null || responseObject == null) return;

                        signinOk.profileCompletionPercent =
                            ((CApiModel.SetAccountOk) responseObject).profileCompletionPercent;
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                    },
                    false, false, 0, thiz, null);
            });
        } while (false);

        // RelStatus

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            // Each code field shows its localized label, or hides the label when no code is set.
            // The matching sheets in singleClickListener offer the selectable codes.
            Integer relStatusCode = myAccount.apiModel.profile.relStatusCode;
            if (relStatusCode == null) {
                binding.relStatusTV.setVisibility(View.GONE);
            } else {
                binding.relStatusTV.setText(CUtil.getLocalizedRelStatusCodeStr(this, relStatusCode));
                binding.relStatusTV.setVisibility(View.VISIBLE);
            }
        } while (false);

        // MarriageExp

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            Integer marriageExpCode = myAccount.apiModel.profile.marriageExpCode;
            if (marriageExpCode == null) {
                binding.marriageExpTV.setVisibility(View.GONE);
            } else {
                binding.marriageExpTV.setText(CUtil.getLocalizedMarriageExpCodeStr(this, marriageExpCode));
                binding.marriageExpTV.setVisibility(View.VISIBLE);
            }
        } while (false);

        // SexualOri

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            Integer sexualOriCode = myAccount.apiModel.profile.sexualOriCode;
            if (sexualOriCode == null) {
                binding.sexualOriTV.setVisibility(View.GONE);
            } else {
                binding.sexualOriTV.setText(CUtil.getLocalizedSexualOriCodeStr(this, sexualOriCode));
                binding.sexualOriTV.setVisibility(View.VISIBLE);
            }
        } while (false);

        // Expectation

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            Integer expectationCode = myAccount.apiModel.profile.expectationCode;
            if (expectationCode == null) {
                binding.expectationTV.setVisibility(View.GONE);
            } else {
                binding.expectationTV.setText(CUtil.getLocalizedExpectationCodeStr(this, expectationCode));
                binding.expectationTV.setVisibility(View.VISIBLE);
            }
        } while (false);

        // ChildrenBoys, ChildrenGirls

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            // Stepper state starts from the profile; a null count stays null and displays "?".
            childrenBoysCount = myAccount.apiModel.profile.childrenNumBoys;
            childrenGirlsCount = myAccount.apiModel.profile.childrenNumGirls;

            binding.childrenBoyStepperValueTV.setText(
                childrenBoysCount == null ? "?" : String.valueOf(childrenBoysCount));
            binding.childrenGirlStepperValueTV.setText(
                childrenGirlsCount == null ? "?" : String.valueOf(childrenGirlsCount));
        } while (false);

        // PetsDogs, PetsCats, PetsOthers

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            petsDogsCount = myAccount.apiModel.profile.petsNumDogs;
            petsCatsCount = myAccount.apiModel.profile.petsNumCats;
            petsOthersCount = myAccount.apiModel.profile.petsNumOthers;

            binding.petsDogStepperValueTV.setText(
                petsDogsCount == null ? "?" : String.valueOf(petsDogsCount));
            binding.petsCatStepperValueTV.setText(
                petsCatsCount == null ? "?" : String.valueOf(petsCatsCount));
            binding.petsOtherStepperValueTV.setText(
                petsOthersCount == null ? "?" : String.valueOf(petsOthersCount));
        } while (false);

        // Drinking

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            Integer drinkingCode = myAccount.apiModel.profile.drinkingCode;
            if (drinkingCode == null) {
                binding.drinkingTV.setVisibility(View.GONE);
            } else {
                binding.drinkingTV.setText(CUtil.getLocalizedDrinkingCodeStr(this, drinkingCode));
                binding.drinkingTV.setVisibility(View.VISIBLE);
            }
        } while (false);

        // Smoking

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            Integer smokingCode = myAccount.apiModel.profile.smokingCode;
            if (smokingCode == null) {
                binding.smokingTV.setVisibility(View.GONE);
            } else {
                binding.smokingTV.setText(CUtil.getLocalizedSmokingCodeStr(this, smokingCode));
                binding.smokingTV.setVisibility(View.VISIBLE);
            }
        } while (false);

        // IntroExtro

        WeakReference<CEditProfileActivity> introExtroActivityRef = new WeakReference<>(this);

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            // An unset percentage starts the slider at the midpoint, 50. The false argument sets
            // the position without animation.
            binding.introExtroSB.setProgress(myAccount.apiModel.profile.introvertPercent == null ?
                50 : myAccount.apiModel.profile.introvertPercent, false);
            // onProgressChanged only redraws the labels and the thumb; nothing is saved until the
            // finger lifts.
            binding.introExtroSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    CEditProfileActivity thiz = introExtroActivityRef.get();
                    if (thiz == null || thiz.binding == null) return;

                    thiz.updateIntroExtroSlider();
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                // The save waits until the finger lifts and takes the progress at that moment. A
                // new lift within 300 ms cancels the pending save and schedules a fresh one
                // through extraSaveTimer.
                @Override public void onStopTrackingTouch(SeekBar seekBar) {
                    CEditProfileActivity thiz = introExtroActivityRef.get();
                    if (thiz == null) return;

                    int introvertPercent = seekBar.getProgress();
                    if (thiz.extraSaveTimer != null) {
                        thiz.extraSaveTimer.cancel();
                    }
                    // Debounced save of the introvert percentage.
                    (thiz.extraSaveTimer = new Timer()).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A TimerTask runs on the Timer's own thread, so the account update
                            // and the API call are posted to CUtil.handler. The activity is looked
                            // up again there because it may have gone in the meantime.
                            CUtil.handler.post(() -> {
                                CEditProfileActivity thiz2 = introExtroActivityRef.get();
                                if (CUtil.isActivityInvalid(thiz2)) return;

                                CAccount account = CData.getInstance().getMyAccount();
                                if (account == null) return;

                                // The new value is written into the local profile just before
                                // sending; a failed call does not restore it.
                                account.apiModel.profile.introvertPercent = introvertPercent;
                                CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
                                setAccountParam.introvertPercent = introvertPercent;
                                CWebApiClient.getInstance().callApi(
                                    "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
                                    responseObject -> {
                                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                                        if (signinOk == null || responseObject == null) return;

                                        signinOk.profileCompletionPercent =
                                            ((CApiModel.SetAccountOk) responseObject).profileCompletionPercent;
                                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                                    },
                                    false, false, 0, thiz2, null);
                            });
                        }
                    }, 300L);
                }
            });
            updateIntroExtroSlider();
        } while (false);

        // Interests

        WeakReference<CEditProfileActivity> interestsActivityRef = new WeakReference<>(this);

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            // Interests are capped at 30. The add button is hidden once that count is reached,
            // matching the check made when a new interest is entered.
            int numInterests = CUtil.getNumItems(myAccount.apiModel.interestList);
            binding.interestsAddVG.setVisibility(numInterests < 30 ? View.VISIBLE : View.INVISIBLE);
            binding.interestslEditModeVG.setVisibility(View.GONE);
            // With no interests, the chip container and its spacer are hidden, and the section
            // padding below becomes 20 dp to make up for them.
            if (numInterests == 0) {
                binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.GONE);
                binding.interestsItemsVG.setVisibility(View.GONE);
            } else {
                binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.VISIBLE);
                binding.interestsItemsVG.setVisibility(View.VISIBLE);
            }
            binding.interestsCountTV.setText("(" + numInterests + ")");
            binding.interestsSectionVG.setPadding(0, 0, 0,
                binding.interestsItemsVG.getVisibility() == View.VISIBLE ?
                    0 : (int) CUtil.getPxFromDp(this, 20f));

            // A single interest is limited to 15 characters.
            CUtil.setEditTextMaxLength(binding.interestsET, 15);
            binding.interestsET.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    CEditProfileActivity thiz = interestsActivityRef.get();
                    if (thiz == null || thiz.binding == null) return;

                    if (s == null) return;
                    thiz.binding.interestsClearVG.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            });
            // Only Enter is handled here. Key down is consumed without any action, and key up adds
            // the typed interest.
            binding.interestsET.setOnKeyListener((view, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
                if (event.getAction() != KeyEvent.ACTION_UP) return true;

                CEditProfileActivity thiz = interestsActivityRef.get();
                if (CUtil.isActivityInvalid(thiz) || thiz.binding == null) return true;

                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) return true;

                // The field is cleared before validation, so an empty, duplicate or 31st interest
                // just vanishes from the field without feedback.
                String interest = thiz.binding.interestsET.getText().toString().trim();
                thiz.binding.interestsET.setText("");
                if (interest.isEmpty()) return true;

                // A new list is built instead of editing the account's list; it is then assigned
                // back and also sent as the setAccount parameter. Example: with ["hiking"] stored,
                // typing "hiking" again is dropped by contains, while "chess" gives
                // ["hiking","chess"] and a count of (2).
                ArrayList<String> interestList = account.apiModel.interestList == null ?
                    new ArrayList<>() : new ArrayList<>(account.apiModel.interestList);
                if (interestList.contains(interest) || interestList.size() >= 30) return true;

                interestList.add(interest);
                account.apiModel.interestList = interestList;

                // The new chip is appended to the container directly, so the chip order follows
                // the order in which interests were added.
                CInterestV interestV = new CInterestV(thiz);
                interestV.setup(interest, false, null, new WeakReference<>(thiz.interestDelegate));
                thiz.binding.interestsItemsVG.addView(interestV);
                thiz.binding.interestsItemsVG.setVisibility(View.VISIBLE);
                thiz.binding.interestsCountTV.setText("(" + interestList.size() + ")");
                thiz.binding.interestsAddVG.setVisibility(
                    interestList.size() < 30 ? View.VISIBLE : View.INVISIBLE);

                CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
                setAccountParam.interestList = interestList;
                CWebApiClient.getInstance().callApi(
                    "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
                    responseObject -> {
                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                        if (signinOk == null || responseObject == null) return;

                        signinOk.profileCompletionPercent =
                            ((CApiModel.SetAccountOk) responseObject).profileCompletionPercent;
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                    },
                    false, false, 0, thiz, null);
                return true;
            });
            // Losing focus only closes the editor and recomputes the spacer and padding from the
            // number of chips. Adding happens on Enter.
            binding.interestsET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = interestsActivityRef.get();
                if (thiz == null || thiz.binding == null) return;

                thiz.binding.interestslEditModeVG.setVisibility(View.GONE);
                boolean hasItems = thiz.binding.interestsItemsVG.getChildCount() > 0;
                thiz.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                thiz.binding.interestsSectionVG.setPadding(0, 0, 0,
                    hasItems ? 0 : (int) CUtil.getPxFromDp(thiz, 20f));
            });
            // Chips are created in list order. Each one gets interestDelegate through a
            // WeakReference, so tapping it opens the remove sheet.
            if (myAccount.apiModel.interestList != null) {
                for (String interestStr : myAccount.apiModel.interestList) {
                    CInterestV interestV = new CInterestV(this);
                    interestV.setup(interestStr, false, null, new WeakReference<>(interestDelegate));
                    binding.interestsItemsVG.addView(interestV);
                }
            }
        } while (false);

        // SelfIntroText

        WeakReference<CEditProfileActivity> selfIntroTextActivityRef = new WeakReference<>(this);

        do {
            myAccount = CData.getInstance().getMyAccount();
            if (myAccount == null) break;

            // A missing or empty text shows the placeholder view instead of the text.
            binding.selfIntroTextTV.setText(myAccount.apiModel.profile.selfIntroText);
            if (CUtil.isEmptyStr(myAccount.apiModel.profile.selfIntroText, false)) {
                binding.selfIntroTextTV.setVisibility(View.GONE);
                binding.selfIntroTextEmptyTV.setVisibility(View.VISIBLE);
            } else {
                binding.selfIntroTextTV.setVisibility(View.VISIBLE);
                binding.selfIntroTextEmptyTV.setVisibility(View.GONE);
            }
            binding.selfIntroTextViewModeVG.setVisibility(View.VISIBLE);
            binding.selfIntroTextEditModeVG.setVisibility(View.GONE);

            // The self-intro text is limited to 500 characters.
            CUtil.setEditTextMaxLength(binding.selfIntroTextET, 500);
            // Losing focus commits the trimmed text, returns to view mode and sends it. There is
            // no rollback if the call fails.
            binding.selfIntroTextET.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) return;

                CEditProfileActivity thiz = selfIntroTextActivityRef.get();
                if (CUtil.isActivityInvalid(thiz) || thiz.binding == null) return;

                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) return;

                String selfIntroText = thiz.binding.selfIntroTextET.getText().toString().trim();
                account.apiModel.profile.selfIntroText = selfIntroText;
                thiz.binding.selfIntroTextTV.setText(selfIntroText);
                thiz.binding.selfIntroTextTV.setVisibility(selfIntroText.isEmpty() ? View.GONE : View.VISIBLE);
                thiz.binding.selfIntroTextEmptyTV.setVisibility(selfIntroText.isEmpty() ? View.VISIBLE : View.GONE);
                thiz.binding.selfIntroTextViewModeVG.setVisibility(View.VISIBLE);
                thiz.binding.selfIntroTextEditModeVG.setVisibility(View.GONE);

                CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
                setAccountParam.selfIntroText = selfIntroText;
                CWebApiClient.getInstance().callApi(
                    "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
                    responseObject -> {
                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                        if (signinOk == null || responseObject == null) return;

                        signinOk.profileCompletionPercent =
                            ((CApiModel.SetAccountOk) responseObject).profileCompletionPercent;
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                    },
                    false, false, 0, thiz, null);
            });
        } while (false);

        // Assigned only after every section is wired up, so getActiveActivity does not return this
        // instance while its views are still being configured.
        activeInstance = this;

        // Resume uploads whose callbacks arrived while no activity was alive.
        for (UploadingContext uploadingContext : new ArrayList<>(uploadingContexts)) {
            // The loop walks a copy because most branches call endUploadingPhoto, which removes
            // the context from uploadingContexts. Error statuses (41, 61, 72, 82, 91, 101, 112,
            // 122, 131, 142) end the upload and report it. Finished steps (42, 51, 73, 83, 92,
            // 102, 123) continue with the next step. Statuses 71, 81, 111, 121 and 141 end
            // silently, and any other status is left untouched.
            switch (uploadingContext.status) {
                case 41:
                    // handleFaceDetectionError returns nothing, so this branch sets isPaused
                    // itself after the handler has decided whether to show a dialog.
                    handleFaceDetectionError(uploadingContext, isPaused);
                    isPaused = true;
                    break;
                case 42:
                    // A face count of zero ends the upload with a dialog; otherwise the nudity
                    // check starts.
                    isPaused = handleFaceCheckResult(uploadingContext, isPaused); break;
                case 51:
                    // Compares the stored nudity score against the limit, then either rejects the
                    // photo or requests the temporary S3 names.
                    isPaused = checkNudityAndRequestNames(uploadingContext, isPaused); break;
                case 61:
                    isPaused = handleTempS3FileNamesError(uploadingContext, isPaused); break;
                case 131:
                    isPaused = handleVideoTempS3FileNamesError(uploadingContext, isPaused); break;
                case 91:
                    isPaused = handleSetPhotoError(uploadingContext, isPaused); break;
                case 92:
                    // setPhoto has already succeeded, so only the local slots and the account are
                    // updated.
                    addUploadedPhoto(uploadingContext); break;
                case 101:
                    isPaused = handleDelPhotoError(uploadingContext, isPaused); break;
                case 102:
                    removeDeletedPhoto(uploadingContext); break;
                case 111:
                case 141:
                case 71:
                case 81:
                case 121:
                    endUploadingPhoto(uploadingContext); break;
                case 112:
                    isPaused = handleVideoTranscodeError(uploadingContext, isPaused); break;
                case 142:
                    isPaused = handleSetVideoError(uploadingContext, isPaused); break;
                case 72:
                    isPaused = handlePhotoImageUploadError(uploadingContext, isPaused); break;
                case 73:
                    // The full image is already on S3, so the thumbnail upload starts.
                    uploadPhotoThumbImage(uploadingContext); break;
                case 82:
                    isPaused = handleThumbImageUploadError(uploadingContext, isPaused); break;
                case 83:
                    // Both images are on S3, so setPhoto is sent.
                    callSetPhotoApi(uploadingContext); break;
                case 122:
                    isPaused = handleHlsConversionError(uploadingContext, isPaused); break;
                case 123:
                    // Transcoding and HLS splitting are done, so the request for the playlist name
                    // starts.
                    requestHlsTempFileName(uploadingContext); break;
                default: break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timers drops any save still inside its 300 ms delay. The local profile
        // already holds the new value by then.
        if (childrenBoysSaveTimer != null) {
            childrenBoysSaveTimer.cancel();
            childrenBoysSaveTimer = null;
        }
        if (childrenGirlsSaveTimer != null) {
            childrenGirlsSaveTimer.cancel();
            childrenGirlsSaveTimer = null;
        }
        if (petsDogsSaveTimer != null) {
            petsDogsSaveTimer.cancel();
            petsDogsSaveTimer = null;
        }
        if (petsCatsSaveTimer != null) {
            petsCatsSaveTimer.cancel();
            petsCatsSaveTimer = null;
        }
        if (petsOthersSaveTimer != null) {
            petsOthersSaveTimer.cancel();
            petsOthersSaveTimer = null;
        }
        if (extraSaveTimer != null) {
            extraSaveTimer.cancel();
            extraSaveTimer = null;
        }

        // The adapters keep every view they created in holderViews. Calling release on each one
        // and then clearing the list lets those views drop their link to this activity.
        if (binding != null) {
            PhotosItemsRVAdapter adapter =
                (PhotosItemsRVAdapter) binding.photosItemsRV.getAdapter();
            if (adapter != null) {
                adapter.holderViews.forEach(v -> {
                    if (v instanceof CPhotoActionV) {
                        ((CPhotoActionV) v).release();
                    }
                });
                adapter.holderViews.clear();
            }

            LangsItemsRVAdapter langsItemsRvAdapter =
                (LangsItemsRVAdapter) binding.langsItemsRV.getAdapter();
            if (langsItemsRvAdapter != null) {
                langsItemsRvAdapter.holderViews.forEach(v -> {
                    if (v instanceof CEditProfileLangsItemV) {
                        ((CEditProfileLangsItemV) v).release();
                    }
                });
                langsItemsRvAdapter.holderViews.clear();
            }

            // A null binding is the signal that most callbacks, and getActiveActivity, check
            // before touching views.
            binding = null;
        }

        // Another instance may already have replaced activeInstance, and in that case it must stay
        // as it is.
        if (this == activeInstance) activeInstance = null;

        super.onDestroy();
    }

    /**
     * Forward slides the new screen in from the right and leaves the old one still. Backward keeps
     * the revealed screen still and slides the closing one out to the right.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity,
        boolean isForward) {

        if (isForward) {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        } else {
            activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only activity in its task, the default back handling runs.
        // Otherwise it finishes with the backward slide animation.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    /**
     * Returns null when CUtil.isActivityInvalid rejects the instance or onDestroy has already
     * cleared its binding. Upload callbacks treat null as "no screen to update" and leave the
     * context's status for the replay in onCreate.
     */
    public static CEditProfileActivity getActiveActivity() {
        if (CUtil.isActivityInvalid(activeInstance) || activeInstance.binding == null) {
            return null;
        } else {
            return activeInstance;
        }
    }

    //

    public static class LangItemVHolder extends RecyclerView.ViewHolder {
        public LangItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class LangsItemsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<View> holderViews; // Needed to release the activity reference.
        public WeakReference<CEditProfileActivity> activityRef;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CEditProfileActivity activity = activityRef.get();
            if (activity == null) return null;

            CEditProfileLangsItemV langItemV = new CEditProfileLangsItemV(activity);
            holderViews.add(langItemV);

            return new LangItemVHolder(langItemV);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LangItemVHolder langItemVHolder = (LangItemVHolder) holder;
            CEditProfileActivity activity = activityRef.get();
            if (activity == null) return;

            CAccount account = CData.getInstance().getMyAccount();
            if (account == null) return;

            // Positions outside the current list are skipped. This guards against binding after
            // the list has shrunk but before notifyDataSetChanged has run.
            if (position <= -1 || position >= account.apiModel.langList.size()) {
                return;
            }
            CApiModel.AccountLang accountLang = account.apiModel.langList.get(position);
            CEditProfileLangsItemV langItemV = (CEditProfileLangsItemV) langItemVHolder.itemView;
            // The third argument is true only while the account has fewer than two languages. The
            // delegate reaches the activity through a WeakReference.
            langItemV.setup(
                activity,
                new CMiscTypes.LangWithLevel(accountLang.langCode, accountLang.langLevelCode),
                account.apiModel.langList.size() < 2, null,
                new WeakReference<>(activity.langsItemDelegate)
            );
        }

        @Override
        public int getItemCount() {
            // Reports zero items once the activity is gone or no account exists.
            if (activityRef.get() == null) return 0;

            CAccount account = CData.getInstance().getMyAccount();
            if (account == null) return 0;

            return account.apiModel.langList.size();
        }
    }

    //

    public static class PhotoActionItem {
        /**
         * A null drawable marks an empty slot. addUploadedPhoto sets it and removeDeletedPhoto
         * clears it.
         */
        public Drawable photoDrawable;
    }

    public static class PhotoItemVHolder extends RecyclerView.ViewHolder {
        public PhotoItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Spreads the spacing across the grid so all columns keep equal width. Example with spacing 66
     * and 3 columns, so spaceHalf is 33: column 0 gets left 0 and right 22, column 1 gets left 11
     * and right 11, column 2 gets left 22 and right 0. Each gap between neighbours is then 33, and
     * every column gives up 22 pixels in total.
     */
    public static class PhotoActionItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public PhotoActionItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // Casts to GridLayoutManager, which setupPhotoGrids installs on both grids.
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % spanCount;

            int spaceHalf = spacing / 2;
            outRect.left = spaceHalf * column / spanCount;
            outRect.right = spaceHalf - spaceHalf * (column + 1) / spanCount;

            // Only rows after the first get top spacing, also spaceHalf, so there is no gap above
            // the first row.
            if (position >= spanCount) {
                outRect.top = spaceHalf;
            }
        }
    }

    /**
     * photoKind 0 selects the profile lists and any other value selects the pet lists. holderViews
     * serves the same release purpose as in the language adapter.
     */
    public static class PhotosItemsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public WeakReference<CEditProfileActivity> activityRef;
        public ArrayList<View> holderViews; // Needed to release the activity reference.
        public int photoKind;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CEditProfileActivity activity = activityRef.get();
            if (activity == null) return null;

            CPhotoActionV photoActionV = new CPhotoActionV(activity);
            holderViews.add(photoActionV);

            return new PhotoItemVHolder(photoActionV);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoItemVHolder photoItemVHolder = (PhotoItemVHolder) holder;
            CEditProfileActivity activity = activityRef.get();
            if (activity == null) return;

            CAccount account = CData.getInstance().getMyAccount();
            if (account == null) return;

            ArrayList<PhotoActionItem> photoActionItems;
            ArrayList<CApiModel.AccountPhoto> accountPhotos;

            if (photoKind == 0) {
                photoActionItems = activity.photoActionItems;
                accountPhotos = account.apiModel.photoList != null ?
                    account.apiModel.photoList : new ArrayList<>();
            } else {
                photoActionItems = activity.petPhotoActionItems;
                accountPhotos = account.apiModel.petPhotoList != null ?
                    account.apiModel.petPhotoList : new ArrayList<>();
            }

            // The position must lie within the fixed slot list. An out-of-range bind fails fast
            // with an AssertionError instead of showing the wrong slot.
            if (position <= -1) {
                throw new AssertionError("!(position > -1)");
            }
            if (position >= photoActionItems.size()) {
                throw new AssertionError("!(position < photoActionItemList.size())");
            }
            PhotoActionItem photoActionItem = photoActionItems.get(position);

            CPhotoActionV photoActionV = (CPhotoActionV) photoItemVHolder.itemView;

            // The slot index doubles as the displayWeight: the stored photo whose displayWeight
            // equals the position goes in that cell. null is passed when no stored photo occupies
            // the slot.
            CApiModel.AccountPhoto accountPhoto = null;
            for (CApiModel.AccountPhoto photo : accountPhotos) {
                if (photo.displayWeight == position) {
                    accountPhoto = photo;
                    break;
                }
            }

            photoActionV.setup(
                photoKind, position,
                photoActionItem.photoDrawable, accountPhoto, null,
                new WeakReference<>(activity.photoActionDelegate)
            );
        }

        /**
         * Returns the fixed slot count, 9 or 6 after setupPhotoGrids, however many photos exist,
         * so empty slots are bound too.
         */
        @Override
        public int getItemCount() {
            CEditProfileActivity activity = activityRef.get();
            if (activity == null) return 0;

            return (photoKind == 0) ?
                activity.photoActionItems.size() :
                activity.petPhotoActionItems.size();
        }

    }

    //

    public static class UploadingContext {
        /**
         * Source of uploadId values. Each new context takes ++uploadCounter, so ids start at 1 and
         * keep increasing while the class stays loaded.
         */
        public static int uploadCounter;

        /**
         * uploadId is the identity that equals relies on. The photo picker sheet options also
         * carry it.
         */
        public Integer uploadId;
        /**
         * The fields from faceCount down are filled step by step as the context moves through the
         * pipeline. Later steps assert that the fields they need are set.
         */
        public Integer faceCount;
        public Double nudityScore;
        public Integer selectedPhotoIndex;
        public BitmapDrawable selectedPhotoImage;
        public BitmapDrawable selectedPhotoThumbImage;
        public String selectedPhotoAverageColorHex;
        public String tempS3Region;
        /**
         * The BigInteger ids returned with the temporary S3 names are what setPhoto and setAccount
         * send. The names themselves only build object keys.
         */
        public BigInteger tempS3FileId;
        public String tempS3FileName;
        public BigInteger tempS3ThumbnailFileId;
        public String tempS3ThumbnailFileName;
        public Uri tempFileUriForImageCapture;
        public Uri tempFileUriForVideoCapture;
        public Integer photoCode; // 0 : Photo, 1 : Pet-Photo
        /**
         * The duration comes from the recording's metadata; setSelfIntroVideo converts it to whole
         * seconds.
         */
        public Long videoDurationMs;
        /**
         * Playlist text read from the local .m3u8 file. requestHlsTempFileName rewrites its
         * segment names before uploading it.
         */
        public String localHlsFileContent;
        public Integer numTsFiles;
        /**
         * numTsFiles segments are uploaded one at a time, and tsFileIndex marks the next one,
         * counting from 0.
         */
        public Integer tsFileIndex;
        public CApiModel.SetPhotoOk setPhotoResponse;
        public CApiModel.DelPhotoOk delPhotoResponse;
        public CApiModel.SetAccountParam setAccountParam;
        public CApiModel.SetAccountOk setAccountResponse;
        public Integer status = 0; // -1 once the upload has ended

        /**
         * Two contexts are equal when they are the same object, or when both have a non-null
         * uploadId and the ids match. A context without an id equals nothing but itself.
         * endUploadingPhoto finds list entries through this method.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            UploadingContext other = (UploadingContext) obj;
            if (this.uploadId != null && other.uploadId != null) {
                return this.uploadId.equals(other.uploadId);
            } else {
                return false;
            }
        }
    }

    /**
     * Applies a successful delPhoto locally: it updates the account entry, the slot lists, the
     * hash cache and the grid cell for selectedPhotoIndex, then ends the upload. delPhotoResponse
     * must be set for profile photos. Pet photos leave the completion percent alone.
     */
    public final void removeDeletedPhoto(UploadingContext uploadingContext) {
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) return;

        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;

        ArrayList<BitmapDrawable> photoImageList;
        ArrayList<BitmapDrawable> photoThumbnailImageList;
        ArrayList<PhotoActionItem> photoActionItems;
        RecyclerView photosItemsRV;
        HashMap<BitmapDrawable, Long> photoHashCache;

        if (uploadingContext.photoCode.intValue() == 0) {
            photoImageList = this.photoImageList;
            photoThumbnailImageList = this.photoThumbnailImageList;
            photoActionItems = this.photoActionItems;
            photosItemsRV = binding.photosItemsRV;

            // account.removePhoto receives the slot index, the same value that was sent as
            // displayWeight in delPhoto.
            account.removePhoto(uploadingContext.selectedPhotoIndex);

            signinOk.profileCompletionPercent =
                uploadingContext.delPhotoResponse.profileCompletionPercent;

            photoHashCache = this.photoHashCache;
        } else {
            photoImageList = this.petPhotoImageList;
            photoThumbnailImageList = this.petPhotoThumbnailImageList;
            photoActionItems = this.petPhotoActionItems;
            photosItemsRV = binding.petPhotosItemsRV;

            account.removePetPhoto(uploadingContext.selectedPhotoIndex);

            photoHashCache = this.petPhotoHashCache;
        }

        // The cache entry is removed before the slot is cleared, while the thumbnail drawable can
        // still serve as the key.
        photoHashCache.remove(photoThumbnailImageList.get(uploadingContext.selectedPhotoIndex));

        photoImageList.set(uploadingContext.selectedPhotoIndex, null);
        photoThumbnailImageList.set(uploadingContext.selectedPhotoIndex, null);
        photoActionItems.get(uploadingContext.selectedPhotoIndex).photoDrawable = null;
        ((PhotosItemsRVAdapter) photosItemsRV.getAdapter())
            .notifyItemChanged(uploadingContext.selectedPhotoIndex);

        if (uploadingContext.photoCode.intValue() == 0) {
            // Clearing slot 0 changes the first profile photo, so that message is sent as well as
            // the completion update.
            if (uploadingContext.selectedPhotoIndex == 0) {
                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeFirstAccountPhoto);
            }
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
        }

        // Ending the upload also hides the HUD when it was the last one listed.
        endUploadingPhoto(uploadingContext);
    }

    /**
     * Static, so it works with no live screen. The context is matched through equals, that is by
     * uploadId. A context that is not listed is only logged, and no temporary files are deleted.
     * Otherwise its status becomes -1, the entry is removed, and the fixed temporary files are
     * deleted.
     */
    public static void endUploadingPhoto(UploadingContext uploadingContext) {
        int uploadingContextPos = -1;
        for (int i = 0; i < uploadingContexts.size(); ++i) {
            if (uploadingContexts.get(i).equals(uploadingContext)) {
                uploadingContextPos = i;
                break;
            }
        }
        if (uploadingContextPos == -1) {
            CUtil.logDebug("CEditProfileActivity::didEndUploadingPhoto [END] - notFound");
            return;
        }

        uploadingContext.status = -1;
        uploadingContexts.remove(uploadingContextPos);

        // The HUD shown during processing is hidden only when the last listed upload ends.
        if (uploadingContexts.isEmpty()) {
            CUtil.logDebug("CEditProfileActivity::didEndUploadingPhoto [END] - noMore");
            CUtil.hideHud();
        }

        File cacheDir = CApp.getInstance().getCacheDir();

        // These names match the files created by startImageCapture, onActivityResult and the video
        // steps. Each file is deleted only if it exists.
        File tempImageDir = new File(cacheDir, "temp_image_dir");

        if (tempImageDir.exists()) {
            File tempFileForImageCrop = new File(tempImageDir, "image_crop.jpg");
            if (tempFileForImageCrop.exists()) {
                tempFileForImageCrop.delete();
            }
            File tempFileForImageCapture = new File(tempImageDir, "image_capture.jpg");
            if (tempFileForImageCapture.exists()) {
                tempFileForImageCapture.delete();
            }
        }

        File tempVideoDir = new File(cacheDir, "temp_video_dir");

        if (tempVideoDir.exists()) {
            File tempFileForVideoCapture = new File(tempVideoDir, "video_capture.mp4");
            if (tempFileForVideoCapture.exists()) {
                tempFileForVideoCapture.delete();
            }
            File tempFileForVideoTranscode = new File(tempVideoDir, "video_transcode.mp4");
            if (tempFileForVideoTranscode.exists()) {
                tempFileForVideoTranscode.delete();
            }
            File tempFileForVideoRotation = new File(tempVideoDir, "video_rotation.mp4");
            if (tempFileForVideoRotation.exists()) {
                tempFileForVideoRotation.delete();
            }
        }

        // The whole HLS folder is emptied, which removes the playlist and every segment from the
        // last conversion.
        File tempHlsDir = new File(cacheDir, "temp_hls_dir");
        if (tempHlsDir.exists()) {
            CUtil.deleteFilesInFolder(tempHlsDir);
        }
    }

    /**
     * One listener serves all single-click controls. It compares the clicked view with each
     * binding field in turn, and each branch returns when it is done.
     */
    public final CUtil.SingleClickListener singleClickListener =
        new CUtil.SingleClickListener() {
            private final WeakReference<CEditProfileActivity> activityRef =
                new WeakReference<>(CEditProfileActivity.this);

            @Override
            public void onSingleClick(View v) {
                CEditProfileActivity thiz = activityRef.get();
                if (CUtil.isActivityInvalid(thiz)) return;

                if (thiz.binding == null) return;

                if (v == thiz.binding.backVG) {
                    thiz.finish();
                    CEditProfileActivity.overridePendingTransition(thiz, false);

                    return;
                }

                // Recording creates its upload context at once, so the permission callback can
                // pick it up through pendingCameraContext.
                if (v == thiz.binding.selfIntroVideoRecordVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickSelfIntroVideoRecordVG", null);

                    CUtil.hideSoftKeyboard(thiz);

                    // When CUtil.isFFmpegKitAvailable reports false, recording is refused with a
                    // dialog before any context exists. The later steps run FFmpegKit commands.
                    if (!CUtil.isFFmpegKitAvailable()) {
                        thiz.showSimpleDialog(null,
                            thiz.getString(R.string.self_intro_video_unavailable),
                            thiz.getColor(R.color.errorColor),
                            thiz.getString(R.string.self_intro_video_unavailable_desc),
                            thiz.defaultActivityLauncher);
                        return;
                    }

                    // The context joins uploadingContexts before permissions are checked, so every
                    // exit below must end it. The rationale case does so explicitly.
                    UploadingContext uploadingContext = new UploadingContext();
                    uploadingContext.uploadId = ++UploadingContext.uploadCounter;
                    uploadingContexts.add(uploadingContext);
                    String[] permissions = CConstants.cameraPermissions;
                    if (CUtil.hasPermissions(permissions)) {
                        thiz.startVideoCapture(uploadingContext);
                        return;
                    }
                    // If any permission needs a rationale, the context is ended and a dialog
                    // explains the need, instead of asking again.
                    for (String permission : permissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(thiz, permission)) {
                            endUploadingPhoto(uploadingContext);
                            thiz.showPermissionNeededDialog(
                                thiz.getString(R.string.permission_needed_for_camera_video));
                            return;
                        }
                    }
                    // Status 20 marks a wait for the camera permission result for video.
                    uploadingContext.status = 20;
                    pendingCameraContext = uploadingContext;
                    ActivityCompat.requestPermissions(thiz, permissions, CMiscTypes.PermissionRequestCode.cameraPermissionsForVideo);

                    return;
                }

                if (v == thiz.binding.selfIntroVideoPreviewVG) {
                    // The click is ignored when AppUtil.isActivityLiveAfterLog returns true for
                    // the video screen. The same guard comes before the other screens opened
                    // below.
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickSelfIntroVideoPreviewVG",
                        CSelfIntroVideoActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    // Preview needs both the URL and the stored length, because
                    // CSelfIntroVideoActivity.Options takes both.
                    if (account.apiModel.profile.selfIntroVideoUrl == null ||
                        account.apiModel.profile.selfIntroVideoLen == null) {

                        return;
                    }

                    CUtil.hideSoftKeyboard(thiz);

                    CSelfIntroVideoActivity.Options options = new CSelfIntroVideoActivity.Options(
                        account.apiModel.profile.selfIntroVideoUrl,
                        account.apiModel.profile.selfIntroVideoLen);
                    Intent intent = new Intent(CApp.getInstance(), CSelfIntroVideoActivity.class);
                    intent.putExtra("options", options);
                    thiz.startActivity(intent);
                    CSelfIntroVideoActivity.overridePendingTransition(thiz, true);

                    return;
                }

                if (v == thiz.binding.selfIntroVideoDeleteVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickSelfIntroVideoDeleteVG", null);

                    CUtil.hideSoftKeyboard(thiz);

                    new WeakReference<>(thiz);

                    // Any dialog of this type that is already showing is finished first, so the
                    // confirmation is the only one. Its result comes back through
                    // simpleDialogLauncher.
                    Activity runningActivity = CSimpleDialogActivity.getActiveActivity();
                    if (runningActivity != null) {
                        runningActivity.finish();
                    }

                    ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    CSimpleDialogActivity.ButtonItem deleteVideoButton =
                        new CSimpleDialogActivity.ButtonItem();
                    // The itemId strings "delete_video" and "cancel" identify which button was
                    // chosen in the result.
                    deleteVideoButton.itemId = "delete_video";
                    deleteVideoButton.title =
                        thiz.getString(R.string.delete_video_confirm);
                    deleteVideoButton.titleColor =
                        thiz.getColor(R.color.accent1Color);
                    deleteVideoButton.autoDismissOnTouch = true;
                    buttonItemList.add(deleteVideoButton);

                    CSimpleDialogActivity.ButtonItem cancelButton =
                        new CSimpleDialogActivity.ButtonItem();
                    cancelButton.itemId = "cancel";
                    cancelButton.title =
                        thiz.getString(R.string.cancel);
                    cancelButton.titleColor =
                        thiz.getColor(R.color.neutral4Color);
                    cancelButton.titleFontSize = 13.0F;
                    cancelButton.autoDismissOnTouch = true;
                    buttonItemList.add(cancelButton);

                    CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                    options.dialogTitle = thiz.getString(R.string.delete_video);
                    options.dialogTitleColor = thiz.getColor(R.color.errorColor);
                    options.dialogDesc = thiz.getString(R.string.delete_video_desc);
                    options.buttonItemList = buttonItemList;
                    options.autoDismissOnTouchBgr = false;
                    options.doNotDismissOnBackPressed = true;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                    intent.putExtra("options", options);
                    thiz.simpleDialogLauncher.launch(intent);
                    CSimpleDialogActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // The result is handled by ProfileResultCallback branch 15, registered on
                // countryPickerLauncher.
                if (v == thiz.binding.countrySelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickCountrySelVG",
                        CCountryPickerActivity.class)) {

                        return;
                    }

                    CUtil.hideSoftKeyboard(thiz);

                    CCountryPickerActivity.Options options = new CCountryPickerActivity.Options(null);
                    Intent intent = new Intent(CApp.getInstance(), CCountryPickerActivity.class);
                    intent.putExtra("options", options);
                    thiz.countryPickerLauncher.launch(intent);
                    CCountryPickerActivity.overridePendingTransition(thiz, true);

                    return;
                }

                if (v == thiz.binding.langsAddVG) {
                    if (AppUtil.isActivityLiveAfterLog(null, "CEditProfileActivity_onClickLangsAddVG",
                        CLangSelectorActivity.class)) {

                        return;
                    }

                    CUtil.hideSoftKeyboard(thiz);

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    // The selector receives the codes of the languages the account already has,
                    // together with the list from CUtil.getTwoLettersIsoLangCodes.
                    ArrayList<String> myLangCodesArrayList = new ArrayList<>();
                    for (CApiModel.AccountLang al : account.apiModel.langList) {
                        myLangCodesArrayList.add(al.langCode);
                    }
                    CLangSelectorActivity.Options options = new CLangSelectorActivity.Options(
                        thiz.getString(R.string.add_language), CUtil.getTwoLettersIsoLangCodes(),
                        myLangCodesArrayList);
                    Intent intent = new Intent(CApp.getInstance(), CLangSelectorActivity.class);
                    intent.putExtra("options", options);
                    thiz.langSelectorLauncher.launch(intent);
                    CLangSelectorActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Tapping edit while a height field has focus acts as a toggle and only hides the
                // keyboard. Otherwise the edit row opens, the fields for the current unit are
                // refilled from heightCm, and the keyboard appears 300 ms later.
                if (v == thiz.binding.heightEditVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickHeightEditVG", null);

                    thiz.binding.heightViewModeVG.setVisibility(View.GONE);
                    thiz.binding.heightEditModeVG.setVisibility(View.VISIBLE);

                    if (thiz.heightUnitCode.intValue() == 0) {
                        if (thiz.binding.heightCmET.hasFocus()) {
                            CUtil.hideSoftKeyboard(thiz);
                            return;
                        }

                        // fillHeightCm sets the syncing flag first, so refilling does not re-read
                        // the field and overwrite heightCm.
                        fillHeightCm(thiz);
                        thiz.binding.heightCmET.requestFocus();
                        CNumericEditText heightCmET = thiz.binding.heightCmET;
                        CUtil.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CUtil.showSoftKeyboard(thiz, heightCmET, true);
                            }
                        }, 300L);
                    } else {
                        if (thiz.binding.heightFtET.hasFocus()) {
                            CUtil.hideSoftKeyboard(thiz);
                            return;
                        }
                        if (thiz.binding.heightInchesET.hasFocus()) {
                            CUtil.hideSoftKeyboard(thiz);
                            return;
                        }

                        fillHeightFtInches(thiz);

                        // Chooses inches when that field already holds text, otherwise feet, and
                        // focuses it.
                        CNumericEditText heightInputField = getHeightInputField(thiz);

                        CUtil.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CUtil.showSoftKeyboard(thiz, heightInputField, true);
                            }
                        }, 300L);
                    }

                    return;
                }

                // The wider input area passes taps on to the field for the current unit.
                if (v == thiz.binding.heightInputVG) {
                    if (thiz.heightUnitCode.intValue() == 0) {
                        thiz.binding.heightCmET.requestFocus();
                        CUtil.showSoftKeyboard(thiz, thiz.binding.heightCmET, true);
                    } else {
                        CUtil.showSoftKeyboard(thiz, getHeightInputField(thiz), true);
                    }

                    return;
                }

                // Switching unit changes only heightUnitCode on this screen. The label and the
                // fields are redrawn from the unchanged heightCm. Example: heightCm 180 shows
                // "180" in centimetre mode and the matching feet and inches after switching.
                if (v == thiz.binding.heightUnitCmTV) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickHeightUnitCmTV", null);

                    thiz.heightUnitCode = 0;

                    thiz.didChangeHeightUnit();

                    thiz.updateHeightLabel();
                    fillHeightCm(thiz);
                    thiz.binding.heightCmET.requestFocus();
                    CUtil.showSoftKeyboard(thiz, thiz.binding.heightCmET, true);

                    return;
                }

                if (v == thiz.binding.heightUnitFtTV) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickHeightUnitFtTV", null);

                    thiz.heightUnitCode = 1;

                    thiz.didChangeHeightUnit();

                    thiz.updateHeightLabel();
                    fillHeightFtInches(thiz);

                    CUtil.showSoftKeyboard(thiz, getHeightInputField(thiz), true);

                    return;
                }

                // A second tap while the field has focus only hides the keyboard.
                if (v == thiz.binding.schoolEditVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickSchoolEditVG", null);

                    if (thiz.binding.schoolET.hasFocus()) {
                        CUtil.hideSoftKeyboard(thiz);
                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    thiz.binding.schoolSectionVG.setPadding(0, 0, 0, 0);
                    thiz.binding.schoolViewModeVG.setVisibility(View.GONE);
                    thiz.binding.schoolEditModeVG.setVisibility(View.VISIBLE);

                    // The clear button shows only when a real school is stored, using the same
                    // empty-or-"." rule as onCreate.
                    boolean schoolClearShouldBeVisible =
                        !(CUtil.isEmptyStr(account.apiModel.profile.school, false) ||
                        account.apiModel.profile.school.equals("."));

                    thiz.binding.schoolClearVG
                        .setVisibility(schoolClearShouldBeVisible ? View.VISIBLE : View.GONE);

                    CUtil.showSoftKeyboard(thiz, thiz.binding.schoolET, true);

                    return;
                }

                // Clearing empties the field without saving; the empty value is sent when the
                // field loses focus.
                if (v == thiz.binding.schoolClearVG) {
                    thiz.binding.schoolET.setText("");

                    thiz.binding.schoolClearVG.setVisibility(View.INVISIBLE);

                    return;
                }

                if (v == thiz.binding.jobEditVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickJobEditVG", null);

                    if (thiz.binding.jobET.hasFocus()) {
                        CUtil.hideSoftKeyboard(thiz);
                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    thiz.binding.jobSectionVG.setPadding(0, 0, 0, 0);
                    thiz.binding.jobViewModeVG.setVisibility(View.GONE);
                    thiz.binding.jobEditModeVG.setVisibility(View.VISIBLE);

                    boolean jobClearShouldBeVisible =
                        !(CUtil.isEmptyStr(account.apiModel.profile.job, false) ||
                        account.apiModel.profile.job.equals("."));

                    thiz.binding.jobClearVG
                        .setVisibility(jobClearShouldBeVisible ? View.VISIBLE : View.GONE);

                    CUtil.showSoftKeyboard(thiz, thiz.binding.jobET, true);

                    return;
                }

                if (v == thiz.binding.jobClearVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickJobClearVG", null);

                    thiz.binding.jobET.setText("");

                    thiz.binding.jobClearVG.setVisibility(View.INVISIBLE);

                    return;
                }

                // Opens a single-choice sheet with codes 0 to 3. Each button's itemId is the code
                // and its title is the localized label upper-cased in the app locale. The stored
                // code is highlighted, and the result returns through ProfileResultCallback branch
                // 3.
                if (v == thiz.binding.relStatusSelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickRelStatusSelVG",
                        CSimpleSheetActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    CUtil.hideSoftKeyboard(thiz);

                    Locale appLocale = CUtil.getAppLocale();

                    ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    for (int i = 0; i <= 3; ++i) {
                        final boolean isSelected =
                            (account.apiModel.profile.relStatusCode != null) &&
                            account.apiModel.profile.relStatusCode == i;
                        final String code = CUtil.getLocalizedRelStatusCodeStr(thiz, i);

                        CSimpleSheetActivity.ButtonItem button =
                            new CSimpleSheetActivity.ButtonItem();
                        button.itemId = i;
                        button.title = code.toUpperCase(appLocale);
                        button.titleColor = thiz.getColor(isSelected ?
                            R.color.theme1Color : R.color.neutral4Color);
                        button.backgroundResId = isSelected ?
                            R.drawable.textview_outlined_button_background_highlighted :
                            R.drawable.textview_outlined_button_background_normal;
                        buttonItemList.add(button);
                    }
                    CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                    options.sheetTitle = thiz.getString(R.string.select_rel_status);
                    options.buttonItemList = buttonItemList;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                    intent.putExtra("options", options);
                    thiz.relStatusSheetLauncher.launch(intent);
                    CSimpleSheetActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Same sheet pattern with codes 0 to 2; the result returns through branch 4.
                if (v == thiz.binding.marriageExpSelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickMarriageExpSelVG",
                        CSimpleSheetActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    CUtil.hideSoftKeyboard(thiz);

                    Locale appLocale = CUtil.getAppLocale();

                    ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    for (int i = 0; i <= 2; ++i) {
                        final boolean isSelected =
                            (account.apiModel.profile.marriageExpCode != null) &&
                            account.apiModel.profile.marriageExpCode == i;
                        final String code = CUtil.getLocalizedMarriageExpCodeStr(thiz, i);

                        CSimpleSheetActivity.ButtonItem button =
                            new CSimpleSheetActivity.ButtonItem();
                        button.itemId = i;
                        button.title = code.toUpperCase(appLocale);
                        button.titleColor = thiz.getColor(isSelected ?
                            R.color.theme1Color : R.color.neutral4Color);
                        button.backgroundResId = isSelected ?
                            R.drawable.textview_outlined_button_background_highlighted :
                            R.drawable.textview_outlined_button_background_normal;
                        buttonItemList.add(button);
                    }
                    CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                    options.sheetTitle = thiz.getString(R.string.select_marriage_exp);
                    options.buttonItemList = buttonItemList;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                    intent.putExtra("options", options);
                    thiz.marriageExpSheetLauncher.launch(intent);
                    CSimpleSheetActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Codes 0 to 3; the result returns through branch 5.
                if (v == thiz.binding.sexualOriSelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickSexualOriSelVG",
                        CSimpleSheetActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    CUtil.hideSoftKeyboard(thiz);

                    Locale appLocale = CUtil.getAppLocale();

                    ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    for (int i = 0; i <= 3; ++i) {
                        final boolean isSelected =
                            (account.apiModel.profile.sexualOriCode != null) &&
                                account.apiModel.profile.sexualOriCode == i;
                        final String code = CUtil.getLocalizedSexualOriCodeStr(thiz, i);

                        CSimpleSheetActivity.ButtonItem button =
                            new CSimpleSheetActivity.ButtonItem();
                        button.itemId = i;
                        button.title = code.toUpperCase(appLocale);
                        button.titleColor = thiz.getColor(isSelected ?
                            R.color.theme1Color : R.color.neutral4Color);
                        button.backgroundResId = isSelected ?
                            R.drawable.textview_outlined_button_background_highlighted :
                            R.drawable.textview_outlined_button_background_normal;
                        buttonItemList.add(button);
                    }
                    CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                    options.sheetTitle = thiz.getString(R.string.select_sexual_ori);
                    options.buttonItemList = buttonItemList;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                    intent.putExtra("options", options);
                    thiz.sexualOriSheetLauncher.launch(intent);
                    CSimpleSheetActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Codes 0 to 3; the result returns through branch 6.
                if (v == thiz.binding.expectationSelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickExpectationSelVG",
                        CSimpleSheetActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    CUtil.hideSoftKeyboard(thiz);

                    Locale appLocale = CUtil.getAppLocale();

                    ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    for (int i = 0; i <= 3; ++i) {
                        final boolean isSelected =
                            (account.apiModel.profile.expectationCode != null) &&
                                account.apiModel.profile.expectationCode == i;
                        final String code = CUtil.getLocalizedExpectationCodeStr(thiz, i);

                        CSimpleSheetActivity.ButtonItem button =
                            new CSimpleSheetActivity.ButtonItem();
                        button.itemId = i;
                        button.title = code.toUpperCase(appLocale);
                        button.titleColor = thiz.getColor(isSelected ?
                            R.color.theme1Color : R.color.neutral4Color);
                        button.backgroundResId = isSelected ?
                            R.drawable.textview_outlined_button_background_highlighted :
                            R.drawable.textview_outlined_button_background_normal;
                        buttonItemList.add(button);
                    }
                    CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                    options.sheetTitle = thiz.getString(R.string.select_expectation);
                    options.buttonItemList = buttonItemList;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                    intent.putExtra("options", options);
                    thiz.expectationSheetLauncher.launch(intent);
                    CSimpleSheetActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Codes 0 to 3; the result returns through branch 7.
                if (v == thiz.binding.drinkingSelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickDrinkingSelVG",
                        CSimpleSheetActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    CUtil.hideSoftKeyboard(thiz);

                    Locale appLocale = CUtil.getAppLocale();

                    ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    for (int i = 0; i <= 3; ++i) {
                        final boolean isSelected =
                            (account.apiModel.profile.drinkingCode != null) &&
                                account.apiModel.profile.drinkingCode == i;
                        final String code = CUtil.getLocalizedDrinkingCodeStr(thiz, i);

                        CSimpleSheetActivity.ButtonItem button =
                            new CSimpleSheetActivity.ButtonItem();
                        button.itemId = i;
                        button.title = code.toUpperCase(appLocale);
                        button.titleColor = thiz.getColor(isSelected ?
                            R.color.theme1Color : R.color.neutral4Color);
                        button.backgroundResId = isSelected ?
                            R.drawable.textview_outlined_button_background_highlighted :
                            R.drawable.textview_outlined_button_background_normal;
                        buttonItemList.add(button);
                    }
                    CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                    options.sheetTitle = thiz.getString(R.string.select_drinking);
                    options.buttonItemList = buttonItemList;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                    intent.putExtra("options", options);
                    thiz.drinkingSheetLauncher.launch(intent);
                    CSimpleSheetActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Smoking has five codes, 0 to 4; the result returns through branch 8.
                if (v == thiz.binding.smokingSelVG) {
                    if (AppUtil.isActivityLiveAfterLog(null,
                        "CEditProfileActivity_onClickSmokingSelVG",
                        CSimpleSheetActivity.class)) {

                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    CUtil.hideSoftKeyboard(thiz);

                    Locale appLocale = CUtil.getAppLocale();

                    ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

                    for (int i = 0; i <= 4; ++i) {
                        final boolean isSelected =
                            (account.apiModel.profile.smokingCode != null) &&
                                account.apiModel.profile.smokingCode == i;
                        final String code = CUtil.getLocalizedSmokingCodeStr(thiz, i);

                        CSimpleSheetActivity.ButtonItem button =
                            new CSimpleSheetActivity.ButtonItem();
                        button.itemId = i;
                        button.title = code.toUpperCase(appLocale);
                        button.titleColor = thiz.getColor(isSelected ?
                            R.color.theme1Color : R.color.neutral4Color);
                        button.backgroundResId = isSelected ?
                            R.drawable.textview_outlined_button_background_highlighted :
                            R.drawable.textview_outlined_button_background_normal;
                        buttonItemList.add(button);
                    }
                    CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                    options.sheetTitle = thiz.getString(R.string.select_smoking);
                    options.buttonItemList = buttonItemList;

                    Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                    intent.putExtra("options", options);
                    thiz.smokingSheetLauncher.launch(intent);
                    CSimpleSheetActivity.overridePendingTransition(thiz, true);

                    return;
                }

                // Opens the interest editor with an empty field. The spacer is hidden. Bottom
                // padding becomes 20 dp when chips are visible and 0 when they are not, the
                // reverse of the layout used outside editing.
                if (v == thiz.binding.interestsAddVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickInterestsAddVG", null);
                    // A tap while the field already has focus does nothing.
                    if (thiz.binding.interestsET.hasFocus()) return;

                    thiz.binding.interestslEditModeVG.setVisibility(View.VISIBLE);

                    thiz.binding.interestsET.setText("");
                    thiz.binding.interestsClearVG.setVisibility(View.INVISIBLE);

                    thiz.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.GONE);

                    thiz.binding.interestsSectionVG.setPadding(0, 0, 0,
                        thiz.binding.interestsItemsVG.getVisibility() != View.VISIBLE ?
                            0 : (int) CUtil.getPxFromDp(thiz, 20f));

                    CUtil.showSoftKeyboard(thiz, thiz.binding.interestsET, true);

                    return;
                }

                if (v == thiz.binding.interestsClearVG) {
                    thiz.binding.interestsET.setText("");

                    thiz.binding.interestsClearVG.setVisibility(View.INVISIBLE);

                    return;
                }

                // The field is reloaded from the stored text every time editing opens, which
                // discards any earlier unsaved text. A second tap while the field has focus only
                // hides the keyboard.
                if (v == thiz.binding.selfIntroTextEditVG) {
                    CUtil.firebaseLog("CEditProfileActivity_onClickSelfIntroTextEditVG", null);

                    if (thiz.binding.selfIntroTextET.hasFocus()) {
                        CUtil.hideSoftKeyboard(thiz);
                        return;
                    }

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    thiz.binding.selfIntroTextET.setText(account.apiModel.profile.selfIntroText);
                    thiz.binding.selfIntroTextViewModeVG.setVisibility(View.GONE);
                    thiz.binding.selfIntroTextEditModeVG.setVisibility(View.VISIBLE);

                    CUtil.showSoftKeyboard(thiz, thiz.binding.selfIntroTextET, true);
                }
            }
        };

    public final View.OnClickListener stepperClickListener = new View.OnClickListener() {
        private final WeakReference<CEditProfileActivity> activityRef =
            new WeakReference<>(CEditProfileActivity.this);

        @Override
        public void onClick(View v) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            // Decrement rules: null stays null and needs no save, 0 becomes null and so returns to
            // an unknown "?", and any other value drops by one. Example: 2 becomes 1 and saves, 0
            // becomes null and saves, null stays null and nothing happens.
            if (v == thiz.binding.childrenBoyStepperDecVG) {
                Integer newValue = null;
                if (thiz.childrenBoysCount != null) {
                    newValue = thiz.childrenBoysCount - 1;
                    if (newValue < 0) {
                        newValue = null;
                    }
                }
                // Saves only when the value actually changed. CUtil.equals is used for the
                // comparison so that null values work.
                if (!CUtil.equals(newValue, thiz.childrenBoysCount)) {
                    thiz.childrenBoysCount = newValue;
                    CEditProfileActivity.saveChildrenBoysCount(thiz);
                }
            } else if (v == thiz.binding.childrenBoyStepperIncVG) {
                // Increment rules: null becomes 0, a value of 10 returns at once, and anything
                // else rises by one and is clamped to 10. Example: null becomes 0, 9 becomes 10,
                // and 10 stays unchanged.
                Integer newValue = 0;
                if (thiz.childrenBoysCount != null) {
                    if (thiz.childrenBoysCount.equals(10)) return;

                    newValue = thiz.childrenBoysCount + 1;
                    if (newValue > 10) {
                        newValue = 10;
                    }
                }
                if (!CUtil.equals(newValue, thiz.childrenBoysCount)) {
                    thiz.childrenBoysCount = newValue;
                    CEditProfileActivity.saveChildrenBoysCount(thiz);
                }
            } else if (v == thiz.binding.childrenGirlStepperDecVG) {
                Integer newValue = null;
                if (thiz.childrenGirlsCount != null) {
                    newValue = thiz.childrenGirlsCount - 1;
                    if (newValue < 0) {
                        newValue = null;
                    }
                }
                if (!CUtil.equals(newValue, thiz.childrenGirlsCount)) {
                    thiz.childrenGirlsCount = newValue;
                    CEditProfileActivity.saveChildrenGirlsCount(thiz);
                }
            } else if (v == thiz.binding.childrenGirlStepperIncVG) {
                Integer newValue = 0;
                if (thiz.childrenGirlsCount != null) {
                    if (thiz.childrenGirlsCount.equals(10)) return;

                    newValue = thiz.childrenGirlsCount + 1;
                    if (newValue > 10) {
                        newValue = 10;
                    }
                }
                if (!CUtil.equals(newValue, thiz.childrenGirlsCount)) {
                    thiz.childrenGirlsCount = newValue;
                    CEditProfileActivity.saveChildrenGirlsCount(thiz);
                }
            } else if (v == thiz.binding.petsDogStepperDecVG) {
                Integer newValue = null;
                if (thiz.petsDogsCount != null) {
                    newValue = thiz.petsDogsCount - 1;
                    if (newValue < 0) {
                        newValue = null;
                    }
                }
                if (!CUtil.equals(newValue, thiz.petsDogsCount)) {
                    thiz.petsDogsCount = newValue;
                    CEditProfileActivity.savePetsDogsCount(thiz);
                }
            } else if (v == thiz.binding.petsDogStepperIncVG) {
                Integer newValue = 0;
                if (thiz.petsDogsCount != null) {
                    if (thiz.petsDogsCount.equals(10)) return;

                    newValue = thiz.petsDogsCount + 1;
                    if (newValue > 10) {
                        newValue = 10;
                    }
                }
                if (!CUtil.equals(newValue, thiz.petsDogsCount)) {
                    thiz.petsDogsCount = newValue;
                    CEditProfileActivity.savePetsDogsCount(thiz);
                }
            } else if (v == thiz.binding.petsCatStepperDecVG) {
                Integer newValue = null;
                if (thiz.petsCatsCount != null) {
                    newValue = thiz.petsCatsCount - 1;
                    if (newValue < 0) {
                        newValue = null;
                    }
                }
                if (!CUtil.equals(newValue, thiz.petsCatsCount)) {
                    thiz.petsCatsCount = newValue;
                    CEditProfileActivity.savePetsCatsCount(thiz);
                }
            } else if (v == thiz.binding.petsCatStepperIncVG) {
                Integer newValue = 0;
                if (thiz.petsCatsCount != null) {
                    if (thiz.petsCatsCount.equals(10)) return;

                    newValue = thiz.petsCatsCount + 1;
                    if (newValue > 10) {
                        newValue = 10;
                    }
                }
                if (!CUtil.equals(newValue, thiz.petsCatsCount)) {
                    thiz.petsCatsCount = newValue;
                    CEditProfileActivity.savePetsCatsCount(thiz);
                }
            } else if (v == thiz.binding.petsOtherStepperDecVG) {
                Integer newValue = null;
                if (thiz.petsOthersCount != null) {
                    newValue = thiz.petsOthersCount - 1;
                    if (newValue < 0) {
                        newValue = null;
                    }
                }
                if (!CUtil.equals(newValue, thiz.petsOthersCount)) {
                    thiz.petsOthersCount = newValue;
                    CEditProfileActivity.savePetsOthersCount(thiz);
                }
            } else if (v == thiz.binding.petsOtherStepperIncVG) {
                Integer newValue = 0;
                if (thiz.petsOthersCount != null) {
                    if (thiz.petsOthersCount.equals(10)) return;

                    newValue = thiz.petsOthersCount + 1;
                    if (newValue > 10) {
                        newValue = 10;
                    }
                }
                if (!CUtil.equals(newValue, thiz.petsOthersCount)) {
                    thiz.petsOthersCount = newValue;
                    CEditProfileActivity.savePetsOthersCount(thiz);
                }
            }
        }
    };

    /**
     * Handles add, change, remove and drag-and-drop coming from cells of either grid.
     */
    public final CPhotoActionV.Delegate photoActionDelegate = new CPhotoActionV.Delegate() {
        private final WeakReference<CEditProfileActivity> activityRef =
            new WeakReference<>(CEditProfileActivity.this);

        @Override
        public void photoActionVOnClickAddButton(CPhotoActionV photoActionV) {
            CUtil.logDebug("CEditProfileActivity_photoActionVOnClickAddButton 01");

            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            CUtil.logDebug("CEditProfileActivity_photoActionVOnClickAddButton 02");

            // Only one upload or delete may run at a time; any listed context blocks new photo
            // actions.
            if (!uploadingContexts.isEmpty()) return;

            CUtil.logDebug("CEditProfileActivity_photoActionVOnClickAddButton 03");

            // Also refuses while a photo picker sheet is already live.
            if (CApp.getInstance().isActivityLive(CPhotoPickerSheetActivity.class)) return;

            CUtil.logDebug("CEditProfileActivity_photoActionVOnClickAddButton 04");

            // Status 1 marks the picker sheet as open. The slot index and photo kind come from the
            // tapped cell.
            UploadingContext uploadingContext = new UploadingContext();
            uploadingContext.uploadId = ++UploadingContext.uploadCounter;
            uploadingContext.status = 1;
            uploadingContext.selectedPhotoIndex = photoActionV.getPhotoIndex();
            uploadingContext.photoCode = photoActionV.getPhotoCode();
            uploadingContexts.add(uploadingContext);

            String title = thiz.getString(photoActionV.getPhotoCode() == 0 ?
                R.string.add_profile_photo : R.string.add_pet_photo);
            CPhotoPickerSheetActivity.Options options = new CPhotoPickerSheetActivity.Options(
                true, true, uploadingContext.uploadId, title);
            Intent intent = new Intent(CApp.getInstance(), CPhotoPickerSheetActivity.class);
            intent.putExtra("options", options);
            thiz.photoPickerSheetLauncher.launch(intent);
            CPhotoPickerSheetActivity.overridePendingTransition(thiz, true);

            CUtil.logDebug("CEditProfileActivity_photoActionVOnClickAddButton 05");
        }

        // Same flow as add, with the "change" titles. The occupied slot's index becomes
        // selectedPhotoIndex, so addUploadedPhoto later overwrites that slot.
        @Override
        public void photoActionVOnClickChangeButton(CPhotoActionV photoActionV) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            if (!uploadingContexts.isEmpty()) return;

            if (CApp.getInstance().isActivityLive(CPhotoPickerSheetActivity.class)) return;

            UploadingContext uploadingContext = new UploadingContext();
            uploadingContext.uploadId = ++UploadingContext.uploadCounter;
            uploadingContext.status = 1;
            uploadingContext.selectedPhotoIndex = photoActionV.getPhotoIndex();
            uploadingContext.photoCode = photoActionV.getPhotoCode();
            uploadingContexts.add(uploadingContext);

            String title = thiz.getString(photoActionV.getPhotoCode() == 0 ?
                R.string.change_profile_photo : R.string.change_pet_photo);
            CPhotoPickerSheetActivity.Options options = new CPhotoPickerSheetActivity.Options(
                true, true, uploadingContext.uploadId, title);
            Intent intent = new Intent(CApp.getInstance(), CPhotoPickerSheetActivity.class);
            intent.putExtra("options", options);
            thiz.photoPickerSheetLauncher.launch(intent);
            CPhotoPickerSheetActivity.overridePendingTransition(thiz, true);
        }

        @Override
        public void photoActionVOnClickRemoveButton(CPhotoActionV photoActionV) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            if (!uploadingContexts.isEmpty()) return;

            if (photoActionV.getPhotoCode() == 0) {
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) return;

                ArrayList<CApiModel.AccountPhoto> accountPhotos = account.apiModel.photoList;
                if (accountPhotos == null) return;

                // Profile photos cannot be reduced below three: with 3 stored, the dialog shows
                // and nothing is sent. Pet photos have no such minimum.
                if (accountPhotos.size() <= 3) {
                    String desc = thiz.getString(R.string.your_photos_desc).replace("{N}",
                        String.valueOf(3));

                    thiz.showSimpleDialog(null,
                        thiz.getString(R.string.unable_to_delete),
                        thiz.getColor(R.color.errorColor), desc,
                        thiz.defaultActivityLauncher);
                    return;
                }
            }

            UploadingContext uploadingContext = new UploadingContext();
            uploadingContext.uploadId = ++UploadingContext.uploadCounter;
            uploadingContext.selectedPhotoIndex = photoActionV.getPhotoIndex();
            uploadingContext.photoCode = photoActionV.getPhotoCode();
            uploadingContexts.add(uploadingContext);
            // Status 100 marks the delPhoto call in flight; 101 and 102 below are its failure and
            // success.
            uploadingContext.status = 100;

            // Slot limits are 9 profile photos and 6 pet photos.
            int maxNumPhotos = uploadingContext.photoCode.intValue() == 0 ? 9 : 6;
            if (uploadingContext.selectedPhotoIndex == null) {
                throw new AssertionError("uploadingContext.selectedPhotoIndex is null.");
            }
            if (!(uploadingContext.selectedPhotoIndex < maxNumPhotos)) {
                throw new AssertionError("!(uploadingContext.selectedPhotoIndex < maxNumPhotos)");
            }

            CApiModel.DelPhotoParam param = new CApiModel.DelPhotoParam();
            param.photoCode = uploadingContext.photoCode;
            param.displayWeight = uploadingContext.selectedPhotoIndex;

            CWebApiClient.getInstance().callApi(
                "delPhoto", param, CApiModel.DelPhotoOk.class,
                responseObject -> {
                    // The activity is looked up when the response arrives, so a recreated screen
                    // receives it. With no live screen, the status stays at 101 or 102 for the
                    // replay in onCreate.
                    CEditProfileActivity activity = getActiveActivity();
                    if (responseObject == null) {
                        uploadingContext.status = 101;
                        if (activity != null) activity.handleDelPhotoError(uploadingContext, false);
                        return;
                    }

                    uploadingContext.delPhotoResponse = (CApiModel.DelPhotoOk) responseObject;
                    uploadingContext.status = 102;
                    if (activity != null) activity.removeDeletedPhoto(uploadingContext);
                },
                true, false, 0, thiz, null);
        }

        // Reordering waits for the server: local data changes only after swapPhotos succeeds, and
        // a failure leaves everything as it was.
        @Override
        public void photoActionVDidDragAndDrop(CPhotoActionV photoActionV1, CPhotoActionV photoActionV2) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            // Drag and drop must stay within one grid.
            if (photoActionV1.getPhotoCode() != photoActionV2.getPhotoCode()) {
                throw new AssertionError("photoActionV1.getPhotoCode() != photoActionV2.getPhotoCode()");
            }
            final int photoCode = photoActionV1.getPhotoCode();

            final int displayWeightA = photoActionV1.getPhotoIndex();
            final int displayWeightB = photoActionV2.getPhotoIndex();

            final WeakReference<CEditProfileActivity> weakRefForCompletion =
                new WeakReference<>(thiz);
            CApiModel.SwapPhotosParam param = new CApiModel.SwapPhotosParam();
            param.photoCode = photoCode;
            param.displayWeightA = displayWeightA;
            param.displayWeightB = displayWeightB;

            CWebApiClient.getInstance().callApi(
                "swapPhotos", param, CApiModel.SwapPhotosOk.class,
                responseObject -> {
                    if (responseObject == null) return;

                    CEditProfileActivity thiz2 = weakRefForCompletion.get();
                    if (CUtil.isActivityInvalid(thiz2)) return;

                    if (thiz2.binding == null) return;

                    CAccount account = CData.getInstance().getMyAccount();
                    if (account == null) return;

                    ArrayList<CApiModel.AccountPhoto> accountPhotos =
                        photoCode == 0 ? account.apiModel.photoList : account.apiModel.petPhotoList;
                    if (accountPhotos == null) return;

                    CApiModel.AccountPhoto photo1 = null;
                    CApiModel.AccountPhoto photo2 = null;
                    // Finds the photo at each displayWeight and swaps their weights. Example:
                    // dragging slot 0 onto slot 4 gives the photo at weight 0 the weight 4 and the
                    // other one weight 0.
                    for (CApiModel.AccountPhoto photo : accountPhotos) {
                        if (photo1 == null && photo.displayWeight == displayWeightA) {
                            photo1 = photo;
                        } else if (photo2 == null && photo.displayWeight == displayWeightB) {
                            photo2 = photo;
                        }
                    }
                    if (photo1 != null) photo1.displayWeight = displayWeightB;
                    if (photo2 != null) photo2.displayWeight = displayWeightA;

                    // The image, thumbnail and action-item lists are swapped together to keep them
                    // parallel, then the whole grid is redrawn.
                    Collections.swap(photoCode == 0 ? thiz2.photoImageList : thiz2.petPhotoImageList,
                        displayWeightA, displayWeightB);
                    Collections.swap(photoCode == 0 ?
                            thiz2.photoThumbnailImageList : thiz2.petPhotoThumbnailImageList,
                        displayWeightA, displayWeightB);
                    Collections.swap(photoCode == 0 ? thiz2.photoActionItems : thiz2.petPhotoActionItems,
                        displayWeightA, displayWeightB);

                    (photoCode == 0 ? thiz2.binding.photosItemsRV : thiz2.binding.petPhotosItemsRV)
                        .getAdapter().notifyDataSetChanged();
                },
                true, true, 0, thiz, null);
        }
    };

    /**
     * Language list actions are optimistic: the local list changes first and is restored only when
     * the call returns no response.
     */
    public final CEditProfileLangsItemV.Delegate langsItemDelegate = new CEditProfileLangsItemV.Delegate() {
        private final WeakReference<CEditProfileActivity> activityRef =
            new WeakReference<>(CEditProfileActivity.this);

        @Override
        public void editProfileLangsItemVOnClickDeleteVG(CEditProfileLangsItemV langsItemV) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            String langCode = langsItemV.getLangWithLevel().langCode;
            final WeakReference<CEditProfileActivity> weakRefForCompletion =
                new WeakReference<>(thiz);

            CAccount account = CData.getInstance().getMyAccount();
            if (account == null) return;

            CApiModel.AccountLang accountLang = null;
            for (CApiModel.AccountLang al : account.apiModel.langList) {
                if (al.langCode.equals(langCode)) {
                    accountLang = al;
                    break;
                }
            }
            if (accountLang == null) return;

            // The copy shares the same AccountLang objects, and the renumbering below changes
            // their displayWeight. The old weights are therefore saved separately so they can be
            // rolled back.
            ArrayList<CApiModel.AccountLang> oldLangArrayList =
                new ArrayList<>(account.apiModel.langList);
            ArrayList<Integer> oldDisplayWeights = new ArrayList<>();
            for (CApiModel.AccountLang al : oldLangArrayList) {
                oldDisplayWeights.add(al.displayWeight);
            }

            account.removeLang(langCode);

            // The remaining languages are renumbered from 0. Example: weights 0, 1 and 2 with the
            // middle one removed become 0 and 1.
            int i = 0;
            for (CApiModel.AccountLang al : account.apiModel.langList) {
                al.displayWeight = i++;
            }

            thiz.binding.langsItemsRV.getAdapter().notifyDataSetChanged();

            CApiModel.DelLangParam delLangParam = new CApiModel.DelLangParam();
            delLangParam.langCode = langCode;

            CWebApiClient.getInstance().callApi(
                "delLang", delLangParam, CApiModel.DelLangOk.class,
                responseObject -> {
                    // A non-null response means success; only a null one restores the old list and
                    // weights.
                    if (responseObject != null) return;

                    CEditProfileActivity thiz2 = weakRefForCompletion.get();
                    if (CUtil.isActivityInvalid(thiz2)) return;

                    if (thiz2.binding == null) return;

                    CAccount account2 = CData.getInstance().getMyAccount();
                    if (account2 == null) return;

                    for (int k = 0; k < oldLangArrayList.size(); ++k) {
                        oldLangArrayList.get(k).displayWeight = oldDisplayWeights.get(k);
                    }
                    account2.apiModel.langList = oldLangArrayList;

                    thiz2.binding.langsItemsRV.getAdapter().notifyDataSetChanged();
                },
                false, false, 0, thiz, null);
        }

        @Override
        public void editProfileLangsItemVDidDragAndDrop(CEditProfileLangsItemV langsItemV1,
            CEditProfileLangsItemV langsItemV2) {

            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            String langCode1 = langsItemV1.getLangWithLevel().langCode;
            String langCode2 = langsItemV2.getLangWithLevel().langCode;

            final WeakReference<CEditProfileActivity> weakRefForCompletion =
                new WeakReference<>(thiz);
            CAccount account = CData.getInstance().getMyAccount();
            if (account == null) return;

            CApiModel.AccountLang accountLang1 = null;
            for (CApiModel.AccountLang al : account.apiModel.langList) {
                if (al.langCode.equals(langCode1)) {
                    accountLang1 = al;
                    break;
                }
            }
            if (accountLang1 == null) return;

            CApiModel.AccountLang accountLang2 = null;
            for (CApiModel.AccountLang al : account.apiModel.langList) {
                if (al.langCode.equals(langCode2)) {
                    accountLang2 = al;
                    break;
                }
            }
            if (accountLang2 == null) return;

            // Swaps the two display weights and re-sorts the list. Example: language 1 at weight 0
            // and language 2 at weight 2 end up at 2 and 0, and the parameters send A = 0 and B =
            // 2, the original positions.
            Integer displayWeight1 = accountLang1.displayWeight;
            accountLang1.displayWeight = accountLang2.displayWeight;
            accountLang2.displayWeight = displayWeight1;

            account.sortLangList();
            thiz.binding.langsItemsRV.getAdapter().notifyDataSetChanged();

            CApiModel.SwapLangsParam param = new CApiModel.SwapLangsParam();
            param.displayWeightA = accountLang2.displayWeight;
            param.displayWeightB = accountLang1.displayWeight;

            CWebApiClient.getInstance().callApi(
                "swapLangs", param, CApiModel.SwapLangsOk.class,
                responseObject -> {
                    // On failure the same two languages are found again by code and their weights
                    // are swapped back, which restores the previous order.
                    if (responseObject != null) return;

                    CEditProfileActivity thiz2 = weakRefForCompletion.get();
                    if (CUtil.isActivityInvalid(thiz2)) return;

                    if (thiz2.binding == null) return;

                    CAccount account2 = CData.getInstance().getMyAccount();
                    if (account2 == null) return;

                    CApiModel.AccountLang accountLang1b = null;
                    CApiModel.AccountLang accountLang2b = null;
                    for (CApiModel.AccountLang al : account2.apiModel.langList) {
                        if (al.langCode.equals(langCode1)) accountLang1b = al;
                        if (al.langCode.equals(langCode2)) accountLang2b = al;
                    }
                    if (accountLang1b == null || accountLang2b == null) return;

                    Integer displayWeight1b = accountLang1b.displayWeight;
                    accountLang1b.displayWeight = accountLang2b.displayWeight;
                    accountLang2b.displayWeight = displayWeight1b;

                    account2.sortLangList();
                    thiz2.binding.langsItemsRV.getAdapter().notifyDataSetChanged();
                },
                false, false, 0, thiz, null);
        }

        @Override
        public void editProfileLangsItemVOnClickBody(CEditProfileLangsItemV langsItemV) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            CMiscTypes.LangWithLevel langWithLevel = langsItemV.getLangWithLevel();
            String langCode = langWithLevel.langCode;

            // Opens the level sheet with the current level highlighted and the language code
            // attached.
            thiz.showLangLevelSheet(langWithLevel.langLevelCode, langCode);
        }
    };

    /**
     * Tapping a chip opens a sheet with a single Remove button whose itemId is the interest text.
     * The removal itself is handled in ProfileResultCallback branch 1.
     */
    public final CInterestV.Delegate interestDelegate = new CInterestV.Delegate() {
        private final WeakReference<CEditProfileActivity> activityRef =
            new WeakReference<>(CEditProfileActivity.this);

        @Override
        public void interestVOnClickBody(CInterestV interestV) {
            CEditProfileActivity thiz = activityRef.get();
            if (CUtil.isActivityInvalid(thiz)) return;

            if (thiz.binding == null) return;

            CUtil.hideSoftKeyboard(thiz);

            ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList =
                new ArrayList<>();
            CSimpleSheetActivity.ButtonItem button;
            button = new CSimpleSheetActivity.ButtonItem();
            button.itemId = interestV.getTitle();
            button.title = thiz.getString(R.string.remove);
            button.titleColor = thiz.getColor(android.R.color.white);
            button.backgroundResId = R.drawable.textview_button_background_error;
            buttonItemList.add(button);
            CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
            options.sheetTitle = interestV.getTitle();
            options.buttonItemList = buttonItemList;
            Intent intent =
                new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
            intent.putExtra("options", options);
            thiz.simpleSheetRemoveLauncher.launch(intent);
            CSimpleSheetActivity.overridePendingTransition(thiz, true);
        }
    };

    /**
     * Writes the code into the local profile, then shows its localized name.
     */
    public final void showCountryName(String countryCode) {
        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;

        account.apiModel.profile.countryCode = countryCode;
        String countryName = CUtil.getLocalizedCountryName(countryCode);
        binding.countryTV.setText(countryName);
    }

    /**
     * The syncing flag is raised before setText, so the centimetre watcher ignores this write. A
     * null height empties the field.
     */
    public static void fillHeightCm(CEditProfileActivity thiz) {
        if (thiz.heightCm == null) {
            thiz.heightCmSyncing = true;
            thiz.binding.heightCmET.setText("");
        } else {
            thiz.heightCmSyncing = true;
            thiz.binding.heightCmET.setText(String.valueOf(thiz.heightCm));
        }
    }

    /**
     * Converts heightCm with CUtil.getFeetWithInchesFromCm and writes whole feet and whole inches,
     * raising each field's syncing flag first. A null height empties both fields.
     */
    public static void fillHeightFtInches(CEditProfileActivity thiz) {
        if (thiz.heightCm == null) {
            thiz.heightFtSyncing = true;
            thiz.binding.heightFtET.setText("");

            thiz.heightInchesSyncing = true;
            thiz.binding.heightInchesET.setText("");
        } else {
            CMiscTypes.FeetWithInches feetWithInches =
                CUtil.getFeetWithInchesFromCm(thiz.heightCm);
            thiz.heightFtSyncing = true;
            thiz.binding.heightFtET.setText(String.valueOf(feetWithInches.feet));

            thiz.heightInchesSyncing = true;
            thiz.binding.heightInchesET.setText(String.valueOf(feetWithInches.getInchesInInt()));
        }
    }

    /**
     * Returns the field to type into and, as a side effect, focuses it: inches when that field
     * already holds text, otherwise feet.
     */
    public static CNumericEditText getHeightInputField(CEditProfileActivity thiz) {
        if (!CUtil.isEmptyStr(thiz.binding.heightInchesET.getText().toString(), false)) {
            thiz.binding.heightInchesET.requestFocus();
            return thiz.binding.heightInchesET;
        } else {
            thiz.binding.heightFtET.requestFocus();
            return thiz.binding.heightFtET;
        }
    }

    /**
     * Parses the fields of the current unit into heightCm, counting an empty field as 0. Feet and
     * inches go through CUtil.getCmFromFeetWithInches first. Results outside 100 to 200 cm become
     * null. Example: "175" gives 175, "250" gives null, and an empty field gives 0 and so null.
     */
    public final void readHeightInput() {
        int cm;

        if (heightUnitCode.intValue() == 0) {
            String heightCmStr = binding.heightCmET.getText().toString();
            if (CUtil.isEmptyStr(heightCmStr, false)) {
                cm = 0;
            } else {
                cm = Integer.parseInt(heightCmStr);
            }
        } else {
            String feetStr = binding.heightFtET.getText().toString();
            int feet;
            if (CUtil.isEmptyStr(feetStr, false)) {
                feet = 0;
            } else {
                feet = Integer.parseInt(feetStr);
            }

            String inchesStr = binding.heightInchesET.getText().toString();
            int inches;
            if (CUtil.isEmptyStr(inchesStr, false)) {
                inches = 0;
            } else {
                inches = Integer.parseInt(inchesStr);
            }

            cm = CUtil.getCmFromFeetWithInches(feet, inches);
        }

        if (cm < 100 || cm > 200) {
            heightCm = null;
        } else {
            heightCm = cm;
        }
    }

    /**
     * Commits the height: it parses the fields, refreshes the label and view mode, updates the
     * profile and sends setAccount. It runs from Enter and from focus loss of any height field,
     * and it returns early once the activity is finishing.
     */
    public static void saveHeight(CEditProfileActivity thiz) {
        if (thiz.isFinishing()) {
            return;
        }

        WeakReference<CEditProfileActivity> weakRefForCompletion =
            new WeakReference<>(thiz);

        // The label is captured before readHeightInput and updateHeightLabel replace it, so a
        // failed call can put it back.
        String previousHeightLabelStr = thiz.binding.heightTV.getText().toString();

        thiz.readHeightInput();
        thiz.updateHeightLabel();
        thiz.binding.heightViewModeVG.setVisibility(
            thiz.heightCm == null ? View.GONE : View.VISIBLE);
        thiz.binding.heightEditModeVG.setVisibility(View.GONE);

        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;

        Integer oldHeightCm = account.apiModel.profile.height;

        account.apiModel.profile.height = thiz.heightCm;

        CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();

        // A null height is sent as -1.
        setAccountParam.height = (thiz.heightCm != null) ? thiz.heightCm : -1;

        CWebApiClient.getInstance().callApi(
            "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
            responseObject -> {
                // Only a null response rolls back: the account and heightCm return to the previous
                // value, and the label to its old text.
                if (responseObject != null) return;

                CAccount account2 = CData.getInstance().getMyAccount();
                if (account2 != null) account2.apiModel.profile.height = oldHeightCm;

                CEditProfileActivity thiz2 = weakRefForCompletion.get();
                if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                thiz2.heightCm = oldHeightCm;
                thiz2.binding.heightViewModeVG.setVisibility(oldHeightCm == null ? View.GONE : View.VISIBLE);
                thiz2.binding.heightEditModeVG.setVisibility(View.GONE);
                thiz2.binding.heightTV.setText(previousHeightLabelStr);
            },
            false, false, 0, thiz, null);
    }

    /**
     * Redraws the slider from its progress, read as the introvert percentage, with the extrovert
     * share being 100 minus it. Example: 70 shows "70%" and "30%" with the introvert thumb, and 30
     * shows "30%" and "70%" with the extrovert thumb. Exactly 50 uses the neutral track and hides
     * both labels.
     */
    public final void updateIntroExtroSlider() {
        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;

        int value = binding.introExtroSB.getProgress();
        int innerValue = 100 - value;
        if (value == 50) {
            binding.introExtroSB.setProgressDrawable(
                ContextCompat.getDrawable(this,
                R.drawable.activity_edit_profile_slider_track_intro_extro_50));
            binding.introvertPercentTV.setVisibility(View.INVISIBLE);
            binding.extrovertPercentTV.setVisibility(View.INVISIBLE);
        } else {
            binding.introExtroSB.setProgressDrawable(
                ContextCompat.getDrawable(this,
                    R.drawable.activity_edit_profile_slider_track_intro_extro));
            binding.introvertPercentTV.setText(value + "%");
            binding.introvertPercentTV.setVisibility(View.VISIBLE);
            binding.extrovertPercentTV.setText(innerValue + "%");
            binding.extrovertPercentTV.setVisibility(View.VISIBLE);
        }
        if (value < 50) {
            binding.introExtroSB.setThumb(
                ContextCompat.getDrawable(this,
                    R.drawable.activity_edit_profile_slider_thumb_extrovert));
        } else {
            binding.introExtroSB.setThumb(
                ContextCompat.getDrawable(this,
                    R.drawable.activity_edit_profile_slider_thumb_introvert));
        }
    }

    /**
     * Clearing focus from every text field fires their focus-loss listeners. Hiding the keyboard
     * therefore commits height, school, job and self-intro edits and closes the interest editor.
     */
    @Override
    public void didHideSoftKeyboard(int messageId) {
        super.didHideSoftKeyboard(messageId);

        binding.heightCmET.clearFocus();
        binding.heightFtET.clearFocus();
        binding.heightInchesET.clearFocus();
        binding.schoolET.clearFocus();
        binding.jobET.clearFocus();
        binding.interestsET.clearFocus();
        binding.selfIntroTextET.clearFocus();
    }

    /**
     * Ends the upload and, unless a dialog was already shown in this replay pass, reports an
     * unknown error. It returns nothing, so callers that track isPaused set it themselves.
     */
    public final void handleFaceDetectionError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }
    }

    /**
     * Handles a failed thumbnail upload: ends the upload, shows the error dialog unless one is
     * already up in this pass, and returns true for the next handler.
     */
    public final boolean handleThumbImageUploadError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * A score above the limit from CNativeLib ends the upload with the nudity dialog and returns
     * true. Otherwise the photo proceeds: the status becomes 60 and two temporary .jpg names are
     * requested for the region saved in preferences. The full image is uploaded once the names
     * arrive, and isPaused is returned unchanged.
     */
    public final boolean checkNudityAndRequestNames(UploadingContext uploadingContext, boolean isPaused) {
        if (uploadingContext.nudityScore > Double.parseDouble(CNativeLib.getPhotoMaxNudityAllowed())) {
            endUploadingPhoto(uploadingContext);

            if (!isPaused) {
                String title = getString(R.string.photo_must_not_show_nudity);
                String desc = getString(R.string.photo_must_not_show_nudity_desc);
                showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
            }

            isPaused = true;
            return isPaused;
        }

        CUtil.logDebug("CEditProfileActivity::getTempS3FileNames");
        uploadingContext.status = 60;
        uploadingContext.tempS3Region = CAppDefaults.
            getPreferences().getString("bestAwsRegionName", "ap-northeast-2");

        CApiModel.GetTempS3FileNamesParam getTempS3FileNamesParam =
            new CApiModel.GetTempS3FileNamesParam();
        getTempS3FileNamesParam.awsRegionName = uploadingContext.tempS3Region;
        getTempS3FileNamesParam.tempS3FileList = new ArrayList<>();
        // Two names are requested, the first for the full image and the second for the thumbnail,
        // in that order.
        for (int i = 0; i < 2; ++i) {
            CApiModel.GetTempS3FileNamesParam.TempS3File tempS3File =
                new CApiModel.GetTempS3FileNamesParam.TempS3File();
            tempS3File.fileExt = "jpg";
            getTempS3FileNamesParam.tempS3FileList.add(tempS3File);
        }
        CWebApiClient.getInstance().callApi(
            "getTempS3FileNames", getTempS3FileNamesParam,
                CApiModel.GetTempS3FileNamesOk.class,
            responseObject -> {
                CApiModel.GetTempS3FileNamesOk response =
                    (CApiModel.GetTempS3FileNamesOk) responseObject;

                // Any answer other than exactly two names counts as failure, status 61.
                if (response == null || response.tempS3FileList == null ||
                    response.tempS3FileList.size() != 2) {

                    uploadingContext.status = 61;
                    CEditProfileActivity activity = getActiveActivity();
                    if (activity != null) activity.handleTempS3FileNamesError(uploadingContext, false);
                    return;
                }

                uploadingContext.tempS3FileId = response.tempS3FileList.get(0).fileId;
                uploadingContext.tempS3FileName = response.tempS3FileList.get(0).fileName;
                uploadingContext.tempS3ThumbnailFileId = response.tempS3FileList.get(1).fileId;
                uploadingContext.tempS3ThumbnailFileName = response.tempS3FileList.get(1).fileName;

                // Upload the full-size photo; the thumbnail follows once it completes.
                uploadingContext.status = 70;
                CS3Manager s3Manager = CS3Manager.getInstance();
                AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3Region);
                // With no S3 client for the region, the upload fails at once with status 72.
                if (s3Client == null) {
                    uploadingContext.status = 72;
                    CEditProfileActivity activity = getActiveActivity();
                    if (activity != null) activity.handlePhotoImageUploadError(uploadingContext, false);
                    return;
                }

                // The photo is encoded as JPEG at quality 80 in memory and uploaded from the byte
                // array.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                uploadingContext.selectedPhotoImage.getBitmap().compress(
                    Bitmap.CompressFormat.JPEG, 80, outputStream);
                byte[] bytes = outputStream.toByteArray();

                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentLength(bytes.length);
                objectMetadata.setContentType("image/jpeg");

                // The object is uploaded with the PublicRead canned ACL, an explicit content
                // length and the image/jpeg type.
                UploadOptions options = UploadOptions.builder()
                    .bucket(s3Manager.getS3BucketName(uploadingContext.tempS3Region))
                    .objectMetadata(objectMetadata)
                    .cannedAcl(CannedAccessControlList.PublicRead)
                    .transferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // COMPLETED moves on to the thumbnail (73), FAILED reports an error
                            // (72), and CANCELED ends silently (71). Other states are ignored.
                            if (state == TransferState.COMPLETED) {
                                uploadingContext.status = 73;
                                CUtil.handler.post(() -> uploadPhotoThumbImage(uploadingContext));
                            } else if (state == TransferState.FAILED) {
                                uploadingContext.status = 72;
                                CUtil.handler.post(() -> {
                                    CEditProfileActivity activity = getActiveActivity();
                                    if (activity != null) activity.handlePhotoImageUploadError(uploadingContext, false);
                                });
                            } else if (state == TransferState.CANCELED) {
                                uploadingContext.status = 71;
                                CUtil.handler.post(() -> endUploadingPhoto(uploadingContext));
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        // onError only logs; the error path is driven by the FAILED state.
                        @Override
                        public void onError(int id, Exception ex) {
                            CUtil.logException(ex);
                        }
                    })
                    .build();

                TransferUtility transferUtility = TransferUtility.builder()
                    .context(CApp.getInstance())
                    .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                    .s3Client(s3Client)
                    .build();

                // An exception while starting the transfer takes the same path as a FAILED state.
                try {
                    transferUtility.upload(s3Manager.getS3AccountPath() + "/" + uploadingContext.tempS3FileName,
                        new ByteArrayInputStream(bytes), options);
                } catch (Exception e) {
                    CUtil.logException(e);
                    uploadingContext.status = 72;
                    CUtil.handler.post(() -> {
                        CEditProfileActivity activity = getActiveActivity();
                        if (activity != null) activity.handlePhotoImageUploadError(uploadingContext, false);
                    });
                }
            },
            false, false, 0, this, null);

        return isPaused;
    }

    /**
     * Handles a failure to get temporary S3 names for a photo: ends the upload and reports it once
     * per pass.
     */
    public final boolean handleTempS3FileNamesError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Handles an FFmpeg transcoding failure: ends the upload and reports it once per pass.
     */
    public final boolean handleVideoTranscodeError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Zero faces ends the upload with the must-show-face dialog and returns true. One or more
     * faces start the nudity check and return isPaused unchanged.
     */
    public final boolean handleFaceCheckResult(UploadingContext uploadingContext, boolean isPaused) {
        if (uploadingContext.faceCount.intValue() == 0) {
            endUploadingPhoto(uploadingContext);

            if (!isPaused) {
                String title = getString(R.string.photo_must_show_face);
                String desc = getString(R.string.photo_must_show_face_desc);
                showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
            }

            return true;
        }

        startPhotoNudityCheck(uploadingContext);

        return isPaused;
    }

    /**
     * Handles a failure to get or upload the HLS playlist: ends the upload and reports it once per
     * pass.
     */
    public final boolean handleVideoTempS3FileNamesError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Handles a failure while splitting into HLS: ends the upload and reports it once per pass.
     */
    public final boolean handleHlsConversionError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Handles a delPhoto failure: ends the delete and reports it once per pass. The local photo
     * stays in place.
     */
    public final boolean handleDelPhotoError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Handles a setPhoto failure: ends the upload and reports it. The local slots stay unchanged.
     */
    public final boolean handleSetPhotoError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Handles a setAccount failure for the video: ends the upload and reports it. The account's
     * previous video fields stay.
     */
    public final boolean handleSetVideoError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Handles a failed upload of the full-size image: ends the upload and reports it once per
     * pass.
     */
    public final boolean handlePhotoImageUploadError(UploadingContext uploadingContext, boolean isPaused) {
        endUploadingPhoto(uploadingContext);

        if (!isPaused) {
            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);
        }

        isPaused = true;
        return isPaused;
    }

    /**
     * Applies a successful setPhoto locally: it adds a CAccountPhoto built from the response to
     * the account and fills the three slot lists at selectedPhotoIndex with the uploaded images.
     * It then redraws that cell and ends the upload.
     */
    public final void addUploadedPhoto(UploadingContext uploadingContext) {
        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;

        ArrayList<BitmapDrawable> photoImageList;
        ArrayList<BitmapDrawable> photoThumbnailImageList;
        ArrayList<PhotoActionItem> photoActionItems;
        RecyclerView photosItemsRV;

        if (uploadingContext.photoCode.intValue() == 0) {
            photoImageList = this.photoImageList;
            photoThumbnailImageList = this.photoThumbnailImageList;
            photoActionItems = this.photoActionItems;
            photosItemsRV = binding.photosItemsRV;

            // Only profile photos update the completion percent and send the change messages; pet
            // photos do neither.
            account.addPhoto(new CAccountPhoto(uploadingContext.setPhotoResponse, 0));

            CData.getInstance().getSigninOk().profileCompletionPercent =
                uploadingContext.setPhotoResponse.profileCompletionPercent;
        } else {
            photoImageList = this.petPhotoImageList;
            photoThumbnailImageList = this.petPhotoThumbnailImageList;
            photoActionItems = this.petPhotoActionItems;
            photosItemsRV = binding.petPhotosItemsRV;

            account.addPetPhoto(new CAccountPhoto(uploadingContext.setPhotoResponse, 1));
        }

        // The full image is shown in the grid, while the thumbnail is kept for later duplicate
        // checks.
        photoImageList.set(uploadingContext.selectedPhotoIndex, uploadingContext.selectedPhotoImage);
        photoThumbnailImageList.set(uploadingContext.selectedPhotoIndex, uploadingContext.selectedPhotoThumbImage);
        photoActionItems.get(uploadingContext.selectedPhotoIndex).photoDrawable =
            uploadingContext.selectedPhotoImage;
        ((PhotosItemsRVAdapter) photosItemsRV.getAdapter())
            .notifyItemChanged(uploadingContext.selectedPhotoIndex);

        if (uploadingContext.photoCode.intValue() == 0) {
            if (uploadingContext.selectedPhotoIndex == 0) {
                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeFirstAccountPhoto);
            }
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
        }

        endUploadingPhoto(uploadingContext);
    }

    /**
     * Does nothing while a sheet of this type is already live. Levels 0 to 2 are offered with the
     * current one highlighted. The language code goes into userData so that result branch 9 knows
     * which language to update.
     */
    public final void showLangLevelSheet(Integer langLevelCode, String langCode) {
        if (CApp.getInstance().isActivityLive(CSimpleSheetActivity.class)) {
            return;
        }

        CUtil.hideSoftKeyboard(this);

        Locale appLocale = CUtil.getAppLocale();

        ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList =
            new ArrayList<>();

        for (int i = 0; i <= 2; ++i) {
            final boolean isSelected = langLevelCode == i;
            final String code = CUtil.getLocalizedLangLevelCodeStr(this, i);

            CSimpleSheetActivity.ButtonItem button =
                new CSimpleSheetActivity.ButtonItem();
            button.itemId = i;
            button.title = code.toUpperCase(appLocale);
            button.titleColor = getColor(isSelected ?
                R.color.theme1Color : R.color.neutral4Color);
            button.backgroundResId = isSelected ?
                R.drawable.textview_outlined_button_background_highlighted :
                R.drawable.textview_outlined_button_background_normal;
            buttonItemList.add(button);
        }
        CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
        options.sheetTitle = getString(R.string.select_lang_level)
            .replace("{LANG}", CUtil.getLocalizedLangName(langCode));
        options.buttonItemList = buttonItemList;
        options.userData = langCode;

        Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
        intent.putExtra("options", options);
        langLevelSheetLauncher.launch(intent);
        CSimpleSheetActivity.overridePendingTransition(this, true);
    }

    /**
     * Formats heightCm for the view row with the n_cm or n_ft template and lowercases it in the
     * app locale. A null height leaves the label empty.
     */
    public final void updateHeightLabel() {
        if (heightCm == null) {
            binding.heightTV.setText("");
        } else {
            if (heightUnitCode.intValue() == 0) {
                String heightStr = getString(R.string.n_cm)
                    .replace("{N}", String.valueOf(heightCm))
                    .toLowerCase(CUtil.getAppLocale());
                binding.heightTV.setText(heightStr);
            } else {
                CMiscTypes.FeetWithInches feetWithInches =
                    CUtil.getFeetWithInchesFromCm(heightCm);
                String heightStr = getString(R.string.n_ft)
                    .replace("{N}", feetWithInches.toString())
                    .toLowerCase(CUtil.getAppLocale());
                binding.heightTV.setText(heightStr);
            }
        }
    }

    /**
     * Creates the fixed slots and the grid for one photo kind. Because it appends slots, it is
     * meant to run once per kind, as onCreate does.
     */
    public final void setupPhotoGrids(int photoKind) {
        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;

        ArrayList<BitmapDrawable> photoImageList;
        ArrayList<BitmapDrawable> photoThumbnailImageList;
        RecyclerView photosItemsRV;
        ArrayList<PhotoActionItem> photoActionItems;
        int maxPhotos;

        if (photoKind == 0) {
            photoImageList = this.photoImageList;
            photoThumbnailImageList = this.photoThumbnailImageList;
            photosItemsRV = binding.photosItemsRV;
            photoActionItems = this.photoActionItems;
            maxPhotos = 9;
        } else {
            photoImageList = this.petPhotoImageList;
            photoThumbnailImageList = this.petPhotoThumbnailImageList;
            photosItemsRV = binding.petPhotosItemsRV;
            photoActionItems = this.petPhotoActionItems;
            maxPhotos = 6;
        }

        // Pre-filling with nulls and empty items lets later code call set and get by slot index
        // without range errors.
        for (int i = 0; i < maxPhotos; ++i) {
            photoImageList.add(null);
            photoThumbnailImageList.add(null);
            PhotoActionItem photoActionItem = new PhotoActionItem();
            photoActionItems.add(photoActionItem);
        }

        // Uses 22 dp of spacing; the decoration puts half of it between cells.
        int spacingPx = (int) CUtil.getPxFromDp(this, 22.0F);
        photosItemsRV.addItemDecoration(new PhotoActionItemDecoration(spacingPx));
        photosItemsRV.setHasFixedSize(true);
        photosItemsRV.setItemAnimator(null);

        PhotosItemsRVAdapter adapter = new PhotosItemsRVAdapter();
        adapter.holderViews = new ArrayList<>();
        adapter.activityRef = new WeakReference<>(this);
        adapter.photoKind = photoKind;
        photosItemsRV.setAdapter(adapter);
        // Three columns give 3 rows for the 9 profile slots and 2 rows for the 6 pet slots.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        photosItemsRV.setLayoutManager(layoutManager);
    }

    /**
     * Prepares an empty file in the cache, gives its FileProvider URI to the camera app as the
     * output, and starts recording. If no camera app exists or the file cannot be created, the
     * upload ends with a dialog.
     */
    public final void startVideoCapture(UploadingContext uploadingContext) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            endUploadingPhoto(uploadingContext);

            showNoCameraDialog();

            return;
        }

        File tempVideoDir = new File(getCacheDir(), "temp_video_dir");

        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs();
        }

        // The fixed file is recreated empty each time, so an earlier recording never remains in
        // it.
        File tempFileForVideoCapture = new File(tempVideoDir, "video_capture.mp4");
        if (tempFileForVideoCapture.exists()) {
            tempFileForVideoCapture.delete();
        }
        try {
            tempFileForVideoCapture.createNewFile();
        } catch (IOException e) {
            CUtil.logException(e);

            endUploadingPhoto(uploadingContext);

            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);

            return;
        }
        // The authority is the package name plus ".fileprovider".
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFileForVideoCapture);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // The 30-second limit matches the maximum named in the self-intro description.
        cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        uploadingContext.tempFileUriForVideoCapture = contentUri;
        // The context is parked in the static field because onActivityResult may run on a
        // different instance.
        videoCaptureContext = uploadingContext;
        startActivityForResult(cameraIntent, CMiscTypes.ActivityRequestCode.videoCapture);
    }

    /**
     * Same preparation as for video, using image_capture.jpg and the imageCapture request code.
     * The camera-facing extra is added only for profile photos.
     */
    public final void startImageCapture(UploadingContext uploadingContext) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            endUploadingPhoto(uploadingContext);

            showNoCameraDialog();

            return;
        }

        File tempImageDir = new File(getCacheDir(), "temp_image_dir");

        if (!tempImageDir.exists()) {
            tempImageDir.mkdirs();
        }

        File tempFileForImageCapture = new File(tempImageDir, "image_capture.jpg");
        if (tempFileForImageCapture.exists()) {
            tempFileForImageCapture.delete();
        }
        try {
            tempFileForImageCapture.createNewFile();
        } catch (IOException e) {
            CUtil.logException(e);

            endUploadingPhoto(uploadingContext);

            String title = getString(R.string.error);
            String desc = getString(R.string.unknown_error_desc);
            showSimpleDialog(null, title, getColor(R.color.errorColor), desc, defaultActivityLauncher);

            return;
        }
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFileForImageCapture);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        if (uploadingContext.photoCode.intValue() == 0) {
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        uploadingContext.tempFileUriForImageCapture = contentUri;
        imageCaptureContext = uploadingContext;
        startActivityForResult(cameraIntent, CMiscTypes.ActivityRequestCode.imageCapture);
    }

    /**
     * Uploads segment tsFileIndex and, on completion, schedules itself for the next index until
     * numTsFiles segments are done, then calls setSelfIntroVideo. A missing file, failure,
     * cancellation or exception sets status 152. It then shows an error if a screen is live, or
     * else ends the upload.
     */
    public static void uploadTsFile(
        UploadingContext uploadingContext, AmazonS3Client s3Client, String s3BucketName,
        String tempS3HlsDir) {

        CUtil.logDebug("CEditProfileActivity::uploadTsFile");

        if (uploadingContext.numTsFiles == null) {
            throw new AssertionError("uploadingContext.numTsFiles is null.");
        }
        if (uploadingContext.tsFileIndex == null) {
            throw new AssertionError("uploadingContext.tsFileIndex is null.");
        }

        uploadingContext.status = 150;

        CS3Manager s3Manager = CS3Manager.getInstance();

        String appCacheDir = CApp.getInstance().getCacheDir().getAbsolutePath();
        final int tsFileIndex = uploadingContext.tsFileIndex;

        // Local and remote names share the index. Example: with tempS3HlsDir "dir/abc", segment 2
        // is read from temp_hls_dir/kdating_selfintro_video2.ts and stored as dir/abc2.ts under
        // the account path.
        String localTsFileName = "kdating_selfintro_video" + tsFileIndex + ".ts";
        String remoteTsFileName = tempS3HlsDir + tsFileIndex + ".ts";
        ArrayList<String> localTsFilePathArrayList = new ArrayList<>();
        localTsFilePathArrayList.add(appCacheDir);
        localTsFilePathArrayList.add("temp_hls_dir");
        localTsFilePathArrayList.add(localTsFileName);
        String localTsFilePath = TextUtils.join("/", localTsFilePathArrayList);
        File localTsFile = new File(localTsFilePath);

        CUtil.logDebug("CEditProfileActivity::uploadTsFile localTsFilePath: " +
            localTsFilePath);
        CUtil.logDebug("CEditProfileActivity::uploadTsFile localTsFileExists: " +
            localTsFile.exists());
        CUtil.logDebug("CEditProfileActivity::uploadTsFile remoteTsFileName: " +
            remoteTsFileName);
        if (!localTsFile.exists()) {
            uploadingContext.status = 152;
            CUtil.handler.post(() -> {
                CEditProfileActivity activity = getActiveActivity();
                if (activity != null) {
                    showUploadError(activity, uploadingContext);
                } else {
                    endUploadingPhoto(uploadingContext);
                }
            });
            return;
        }

        String objectKey = s3Manager.getS3AccountPath() + "/" + remoteTsFileName;

        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentLength(localTsFile.length());
        objectMetadata.setContentType("application/octet-stream");

        UploadOptions options = UploadOptions.builder()
            .bucket(s3BucketName)
            .objectMetadata(objectMetadata)
            .cannedAcl(CannedAccessControlList.PublicRead)
            .transferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {
                        // The next index is stored in the context before the next upload is
                        // posted. After the last segment, the account is updated instead.
                        if (tsFileIndex + 1 < uploadingContext.numTsFiles) {
                            uploadingContext.tsFileIndex = tsFileIndex + 1;
                            CUtil.handler.post(() -> uploadTsFile(uploadingContext, s3Client, s3BucketName, tempS3HlsDir));
                        } else {
                            CUtil.handler.post(() -> setSelfIntroVideo(uploadingContext));
                        }
                    } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                        uploadingContext.status = 152;
                        CUtil.handler.post(() -> {
                            CEditProfileActivity activity = getActiveActivity();
                            if (activity != null) {
                                showUploadError(activity, uploadingContext);
                            } else {
                                endUploadingPhoto(uploadingContext);
                            }
                        });
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    CUtil.logException(ex);
                }
            })
            .build();

        TransferUtility transferUtility = TransferUtility.builder()
            .context(CApp.getInstance())
            .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
            .s3Client(s3Client)
            .build();

        try {
            transferUtility.upload(
                objectKey,
                new FileInputStream(localTsFile),
                options
            );
        } catch (Exception e) {
            CUtil.logException(e);

            uploadingContext.status = 152;
            CUtil.handler.post(() -> {
                CEditProfileActivity activity = getActiveActivity();
                if (activity != null) {
                    showUploadError(activity, uploadingContext);
                } else {
                    endUploadingPhoto(uploadingContext);
                }
            });
        }
    }

    // Stores the uploaded self-intro video in the account once every HLS part is on S3.
    private static void setSelfIntroVideo(UploadingContext uploadingContext) {
        // Status 140 marks the setAccount call that attaches the video.
        uploadingContext.status = 140;

        CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
        setAccountParam.selfIntroVideoTempS3FileId = uploadingContext.tempS3FileId;
        // Whole seconds through integer division, then converted to float. Example: 12345 ms
        // becomes 12 and then 12.0.
        setAccountParam.selfIntroVideoLen = (float) (uploadingContext.videoDurationMs / 1000L);
        uploadingContext.setAccountParam = setAccountParam;

        CWebApiClient.getInstance().callApi(
            "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
            responseObject -> {
                // The screen is looked up when the response arrives. With no live screen, a
                // failure stays at 142 for the replay, while a success still updates the account.
                CEditProfileActivity activity = getActiveActivity();
                if (responseObject == null) {
                    uploadingContext.status = 142;
                    if (activity != null) activity.handleSetVideoError(uploadingContext, false);
                    return;
                }

                CApiModel.SetAccountOk response = (CApiModel.SetAccountOk) responseObject;
                uploadingContext.setAccountResponse = response;

                CAccount account = CData.getInstance().getMyAccount();
                if (account != null) {
                    // The server returns the playable URL; the length stored locally is the value
                    // just sent.
                    account.apiModel.profile.selfIntroVideoUrl = response.selfIntroVideoUrl;
                    account.apiModel.profile.selfIntroVideoLen = setAccountParam.selfIntroVideoLen;
                }
                // With a live screen, the preview and delete buttons become active, just as
                // onCreate does for an existing video.
                if (activity != null) {
                    activity.binding.selfIntroVideoPreviewVG.setEnabled(true);
                    activity.binding.selfIntroVideoPreviewVG.setBackgroundResource(
                        R.drawable.activity_edit_profile_video_previewvg_background);
                    activity.binding.selfIntroVideoDeleteVG.setEnabled(true);
                    activity.binding.selfIntroVideoDeleteVG.setBackgroundResource(
                        R.drawable.activity_edit_profile_video_deletevg_background);
                }

                endUploadingPhoto(uploadingContext);
            },
            false, false, 0, getActiveActivity(), null);
    }

    /**
     * Requests one temporary .m3u8 name for the playlist and its segment count, uploads the
     * rewritten playlist, and then starts the segment chain at index 0. Every failure on this path
     * sets status 131.
     */
    public final void requestHlsTempFileName(UploadingContext uploadingContext) {
        CUtil.logDebug("CEditProfileActivity::getTempS3FileNameForVideo");
        uploadingContext.status = 130;

        if (uploadingContext.localHlsFileContent == null) {
            throw new AssertionError("uploadingContext.localHlsFileContent is null.");
        }
        if (uploadingContext.numTsFiles == null) {
            throw new AssertionError("uploadingContext.numTsFiles is null.");
        }

        uploadingContext.tempS3Region = CAppDefaults.
            getPreferences().getString("bestAwsRegionName", "ap-northeast-2");

        CApiModel.GetTempS3FileNamesParam getTempS3FileNamesParam =
            new CApiModel.GetTempS3FileNamesParam();
        getTempS3FileNamesParam.awsRegionName = uploadingContext.tempS3Region;
        getTempS3FileNamesParam.tempS3FileList = new ArrayList<>();
        CApiModel.GetTempS3FileNamesParam.TempS3File tempS3File =
            new CApiModel.GetTempS3FileNamesParam.TempS3File();
        tempS3File.fileExt = "m3u8";
        // The request tells the server how many segments belong with the playlist.
        tempS3File.numRelatedTsFiles = uploadingContext.numTsFiles;
        getTempS3FileNamesParam.tempS3FileList.add(tempS3File);
        CWebApiClient.getInstance().callApi(
            "getTempS3FileNames", getTempS3FileNamesParam,
            CApiModel.GetTempS3FileNamesOk.class,
            responseObject -> {
                CApiModel.GetTempS3FileNamesOk response =
                    (CApiModel.GetTempS3FileNamesOk) responseObject;

                CS3Manager s3Manager = CS3Manager.getInstance();
                AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3Region);

                // The response must contain exactly one name, and that name must end in .m3u8; an
                // S3 client must also exist for the region.
                if (response == null || response.tempS3FileList == null ||
                    response.tempS3FileList.size() != 1 || s3Client == null ||
                    response.tempS3FileList.get(0).fileName == null ||
                    !response.tempS3FileList.get(0).fileName.endsWith(".m3u8")) {

                    uploadingContext.status = 131;
                    CEditProfileActivity activity = getActiveActivity();
                    if (activity != null) activity.handleVideoTempS3FileNamesError(uploadingContext, false);
                    return;
                }

                uploadingContext.tempS3FileId = response.tempS3FileList.get(0).fileId;
                uploadingContext.tempS3FileName = response.tempS3FileList.get(0).fileName;

                String m3u8FileName = uploadingContext.tempS3FileName;
                // The remote directory is the playlist name without its extension, and the segment
                // prefix is its last path part. Example: "dir/abc.m3u8" gives "dir/abc" and "abc",
                // so the playlist line kdating_selfintro_video0.ts becomes abc0.ts. Next to the
                // playlist, that resolves to dir/abc0.ts, the key uploadTsFile uses.
                String tempS3HlsDir = m3u8FileName.substring(0, m3u8FileName.length() - ".m3u8".length());
                String tsNamePrefix = tempS3HlsDir.substring(tempS3HlsDir.lastIndexOf('/') + 1);
                String s3BucketName = s3Manager.getS3BucketName(uploadingContext.tempS3Region);

                // The playlist refers to the segments by the names they get on S3.
                byte[] bytes = uploadingContext.localHlsFileContent
                    .replace("kdating_selfintro_video", tsNamePrefix).getBytes();

                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentLength(bytes.length);
                // Uploaded with the HLS playlist content type application/x-mpegurl.
                objectMetadata.setContentType("application/x-mpegurl");

                UploadOptions options = UploadOptions.builder()
                    .bucket(s3BucketName)
                    .objectMetadata(objectMetadata)
                    .cannedAcl(CannedAccessControlList.PublicRead)
                    .transferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // Segments start only after the playlist upload completes.
                            if (state == TransferState.COMPLETED) {
                                uploadingContext.tsFileIndex = 0;
                                CUtil.handler.post(() -> uploadTsFile(uploadingContext, s3Client, s3BucketName, tempS3HlsDir));
                            } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                                uploadingContext.status = 131;
                                CUtil.handler.post(() -> {
                                    CEditProfileActivity activity = getActiveActivity();
                                    if (activity != null) activity.handleVideoTempS3FileNamesError(uploadingContext, false);
                                });
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            CUtil.logException(ex);
                        }
                    })
                    .build();

                TransferUtility transferUtility = TransferUtility.builder()
                    .context(CApp.getInstance())
                    .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                    .s3Client(s3Client)
                    .build();

                try {
                    transferUtility.upload(s3Manager.getS3AccountPath() + "/" + m3u8FileName,
                        new ByteArrayInputStream(bytes), options);
                } catch (Exception e) {
                    CUtil.logException(e);
                    uploadingContext.status = 131;
                    CEditProfileActivity activity = getActiveActivity();
                    if (activity != null) activity.handleVideoTempS3FileNamesError(uploadingContext, false);
                }
            },
            false, false, 0, this, null);
    }

    /**
     * Scoring runs on a new thread. The result goes back through CUtil.handler to
     * checkNudityAndRequestNames on the live screen. An exception ends the upload, with an error
     * dialog if a screen is live.
     */
    public static void startPhotoNudityCheck(UploadingContext uploadingContext) {
        if (uploadingContext.selectedPhotoImage == null) {
            throw new AssertionError("uploadingContext.selectedPhotoImage is null.");
        }
        uploadingContext.status = 50;
        new Thread(() -> {
            try {
                uploadingContext.nudityScore =
                    CUtil.getNudityScore(uploadingContext.selectedPhotoImage.getBitmap());
                uploadingContext.status = 51;
                CUtil.handler.post(() -> {
                    CEditProfileActivity activity = getActiveActivity();
                    if (activity != null) activity.checkNudityAndRequestNames(uploadingContext, false);
                });
            } catch (Exception e) {
                CUtil.logException(e);
                CUtil.handler.post(() -> {
                    CEditProfileActivity activity = getActiveActivity();
                    if (activity != null) {
                        showUploadError(activity, uploadingContext);
                    } else {
                        endUploadingPhoto(uploadingContext);
                    }
                });
            }
        }).start();
    }

    /**
     * Uploads the thumbnail as a quality-80 JPEG under its temporary name. Completion moves to
     * setPhoto (83), failure reports an error (82), and cancellation ends silently (81). The
     * region, name and image must already be set by earlier steps.
     */
    public static void uploadPhotoThumbImage(UploadingContext uploadingContext) {
        CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage");
        uploadingContext.status = 80;

        if (uploadingContext.selectedPhotoThumbImage == null) {
            throw new AssertionError("uploadingContext.selectedPhotoThumbImage is null.");
        }
        if (uploadingContext.tempS3Region == null) {
            throw new AssertionError("uploadingContext.tempS3AwsRegionName is null.");
        }
        if (uploadingContext.tempS3ThumbnailFileName == null) {
            throw new AssertionError("uploadingContext.tempS3ThumbnailFileName is null.");
        }

        CS3Manager s3Manager = CS3Manager.getInstance();

        AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3Region);
        if (s3Client == null) {
            throw new AssertionError("s3Client is null.");
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        uploadingContext.selectedPhotoThumbImage.getBitmap().compress(
            Bitmap.CompressFormat.JPEG, 80, outputStream);
        byte[] bytes = outputStream.toByteArray();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

        String bucketName = s3Manager.getS3BucketName(uploadingContext.tempS3Region);
        String objectKey = s3Manager.getS3AccountPath() + "/" +
            uploadingContext.tempS3ThumbnailFileName;

        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentLength(bytes.length);
        objectMetadata.setContentType("image/jpeg");

        UploadOptions options = UploadOptions.builder()
            .bucket(bucketName)
            .objectMetadata(objectMetadata)
            .cannedAcl(CannedAccessControlList.PublicRead)
            .transferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {
                        uploadingContext.status = 83;
                        CUtil.handler.post(() -> {
                            CEditProfileActivity activity = getActiveActivity();
                            if (activity != null) activity.callSetPhotoApi(uploadingContext);
                        });
                    } else if (state == TransferState.FAILED) {
                        uploadingContext.status = 82;
                        CUtil.handler.post(() -> {
                            CEditProfileActivity activity = getActiveActivity();
                            if (activity != null) activity.handleThumbImageUploadError(uploadingContext, false);
                        });
                    } else if (state == TransferState.CANCELED) {
                        uploadingContext.status = 81;
                        CUtil.handler.post(() -> endUploadingPhoto(uploadingContext));
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    CUtil.logException(ex);
                }
            })
            .build();

        TransferUtility transferUtility = TransferUtility.builder()
            .context(CApp.getInstance())
            .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
            .s3Client(s3Client)
            .build();

        try {
            transferUtility.upload(objectKey, inputStream, options);
        } catch (Exception e) {
            CUtil.logException(e);

            uploadingContext.status = 82;
            CUtil.handler.post(() -> {
                CEditProfileActivity activity = getActiveActivity();
                if (activity != null) activity.handleThumbImageUploadError(uploadingContext, false);
            });
        }
    }

    /**
     * Final photo step. It asserts that every earlier result is present and that the slot index is
     * below 9 or 6. It then sends setPhoto with both file ids, the average colour and the slot as
     * displayWeight; statuses 91 and 92 mark failure and success.
     */
    public final void callSetPhotoApi(UploadingContext uploadingContext) {
        final int maxNumPhotos = uploadingContext.photoCode.intValue() == 0 ? 9 : 6;
        uploadingContext.status = 90;
        if (uploadingContext.selectedPhotoIndex == null) {
            throw new AssertionError("uploadingContext.selectedPhotoIndex is null.");
        }
        if (uploadingContext.selectedPhotoImage == null) {
            throw new AssertionError("uploadingContext.selectedPhotoImage is null.");
        }
        if (uploadingContext.selectedPhotoThumbImage == null) {
            throw new AssertionError("uploadingContext.selectedPhotoThumbImage is null.");
        }
        if (uploadingContext.selectedPhotoAverageColorHex == null) {
            throw new AssertionError("uploadingContext.selectedPhotoAverageColorHexString is null.");
        }
        if (uploadingContext.tempS3FileId == null) {
            throw new AssertionError("uploadingContext.tempS3FileId is null.");
        }
        if (uploadingContext.tempS3ThumbnailFileId == null) {
            throw new AssertionError("uploadingContext.tempS3ThumbnailFileId is null.");
        }
        if (!(uploadingContext.selectedPhotoIndex < maxNumPhotos)) {
            throw new AssertionError("!(uploadingContext.selectedPhotoIndex < maxNumPhotos)");
        }

        CApiModel.SetPhotoParam setPhotoParam = new CApiModel.SetPhotoParam();
        setPhotoParam.photoCode = uploadingContext.photoCode;
        setPhotoParam.fileId = uploadingContext.tempS3FileId;
        setPhotoParam.thumbnailFileId = uploadingContext.tempS3ThumbnailFileId;
        setPhotoParam.averageColor = uploadingContext.selectedPhotoAverageColorHex;
        setPhotoParam.displayWeight = uploadingContext.selectedPhotoIndex;

        CWebApiClient.getInstance().callApi(
            "setPhoto", setPhotoParam, CApiModel.SetPhotoOk.class,
            responseObject -> {
                CEditProfileActivity activity = getActiveActivity();
                if (responseObject == null) {
                    uploadingContext.status = 91;
                    if (activity != null) activity.handleSetPhotoError(uploadingContext, false);
                    return;
                }

                uploadingContext.setPhotoResponse = (CApiModel.SetPhotoOk) responseObject;
                uploadingContext.status = 92;
                if (activity != null) activity.addUploadedPhoto(uploadingContext);
            },
            false, false, 0, this, null);
    }

    // The launchers' results are handled by ProfileResultCallback; the number selects the branch.
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
        registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ProfileResultCallback(this, 0));

    /**
     * The launchers are registered as field initializers, so registration happens during
     * construction, before the activity starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> photoPickerSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 10));

    public final ActivityResultLauncher<Intent> countryPickerLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 15));

    public final ActivityResultLauncher<Intent> simpleDialogLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 2));

    public final ActivityResultLauncher<Intent> simpleSheetRemoveLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 1));

    public final ActivityResultLauncher<Intent> langSelectorLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 11));

    public final ActivityResultLauncher<Intent> spareLauncherE =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });

    public final ActivityResultLauncher<Intent> spareLauncherF =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });

    public final ActivityResultLauncher<Intent> spareLauncherG =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });

    /**
     * Branches 3 to 8 receive the relStatus, marriageExp, sexualOri, expectation, drinking and
     * smoking sheets, in that order, and branch 9 receives the language-level sheet.
     */
    public final ActivityResultLauncher<Intent> relStatusSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 3));

    public final ActivityResultLauncher<Intent> marriageExpSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 4));

    public final ActivityResultLauncher<Intent> sexualOriSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 5));

    public final ActivityResultLauncher<Intent> expectationSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 6));

    public final ActivityResultLauncher<Intent> drinkingSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 7));

    public final ActivityResultLauncher<Intent> smokingSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 8));

    public final ActivityResultLauncher<Intent> langLevelSheetLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 9));

    /**
     * Applies a picked country optimistically. The same code as before does nothing; otherwise the
     * profile and label change at once and setAccount follows. A null response restores the old
     * code and label, and a non-null one refreshes the completion percent.
     */
    public void countryPickerActivityDidSelectItem(@NonNull String selectedCountryCode) {
        WeakReference<CEditProfileActivity> weakRefForCompletion =
            new WeakReference<>(this);
        CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;
        String countryCode = selectedCountryCode;

        CApiModel.AccountProfile profile = account.apiModel.profile;
        String oldCountryCode = profile.countryCode;
        if (oldCountryCode.equals(countryCode)) return;

        profile.countryCode = countryCode;

        showCountryName(countryCode);

        CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();
        setAccountParam.countryCode = countryCode;

        CWebApiClient.getInstance().callApi(
            "setAccount", setAccountParam, CApiModel.SetAccountOk.class,
            responseObject -> {
                if (responseObject != null) {
                    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                    if (signinOk == null) return;

                    signinOk.profileCompletionPercent =
                        ((CApiModel.SetAccountOk) responseObject).profileCompletionPercent;
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                    return;
                }

                CAccount account2 = CData.getInstance().getMyAccount();
                if (account2 != null) account2.apiModel.profile.countryCode = oldCountryCode;

                CEditProfileActivity thiz2 = weakRefForCompletion.get();
                if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                thiz2.showCountryName(oldCountryCode);
            },
            false, false, 0, this, null);
    }

    /**
     * Shows either the centimetre field or the feet-and-inches group and sets the description and
     * button colours. The selected unit's button is disabled so it cannot be picked again.
     */
    public void didChangeHeightUnit() {
        heightUnitChanging = true;
        if (heightUnitCode.intValue() == 0) {
            binding.heightCmET.setVisibility(View.VISIBLE);
            binding.heightFtInchesVG.setVisibility(View.INVISIBLE);
            binding.heightDescTV.setText(R.string.height_desc_cm);
            binding.heightUnitCmTV.setTextColor(getColor(R.color.theme1Color));
            binding.heightUnitCmTV.setEnabled(false);
            binding.heightUnitFtTV.setTextColor(getColor(R.color.neutral4Color));
            binding.heightUnitFtTV.setEnabled(true);
        } else {
            binding.heightCmET.setVisibility(View.INVISIBLE);
            binding.heightFtInchesVG.setVisibility(View.VISIBLE);
            binding.heightDescTV.setText(R.string.height_desc_ft);
            binding.heightUnitCmTV.setTextColor(getColor(R.color.neutral4Color));
            binding.heightUnitCmTV.setEnabled(true);
            binding.heightUnitFtTV.setTextColor(getColor(R.color.theme1Color));
            binding.heightUnitFtTV.setEnabled(false);
        }
        heightUnitChanging = false;
    }

    /**
     * Debounced save of the boys count. The profile and label take the new value at once, any
     * pending save is cancelled, and setAccount goes out 300 ms later, with -1 for null. A null
     * response restores the value the profile held when this call began.
     */
    public static void saveChildrenBoysCount(CEditProfileActivity activity) {
        WeakReference<CEditProfileActivity> reference = new WeakReference<>(activity);
        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount == null) return;

        CApiModel.AccountProfile profile = myAccount.apiModel.profile;
        Integer childrenNumBoys = profile.childrenNumBoys;
        Integer count = activity.childrenBoysCount;
        profile.childrenNumBoys = count;
        activity.binding.childrenBoyStepperValueTV.setText(count == null ? "?" : String.valueOf(count));
        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
        param.childrenNumBoys = activity.childrenBoysCount == null ? -1 : activity.childrenBoysCount.intValue();
        if (activity.childrenBoysSaveTimer != null) {
            activity.childrenBoysSaveTimer.cancel();
        }
        (activity.childrenBoysSaveTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(() -> {
                    CEditProfileActivity thiz = reference.get();
                    if (CUtil.isActivityInvalid(thiz)) return;

                    CWebApiClient.getInstance().callApi(
                        "setAccount", param, CApiModel.SetAccountOk.class,
                        responseObject -> {
                            if (responseObject != null) return;

                            CAccount account = CData.getInstance().getMyAccount();
                            if (account != null) account.apiModel.profile.childrenNumBoys = childrenNumBoys;

                            CEditProfileActivity thiz2 = reference.get();
                            if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                            thiz2.childrenBoysCount = childrenNumBoys;
                            thiz2.binding.childrenBoyStepperValueTV.setText(
                                childrenNumBoys == null ? "?" : String.valueOf(childrenNumBoys));
                        },
                        false, false, 0, thiz, null);
                });
            }
        }, 300L);
    }

    /**
     * Same debounced save as saveChildrenBoysCount, for the girls count and its own timer.
     */
    public static void saveChildrenGirlsCount(CEditProfileActivity activity) {
        WeakReference<CEditProfileActivity> reference = new WeakReference<>(activity);
        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount == null) return;

        CApiModel.AccountProfile profile = myAccount.apiModel.profile;
        Integer childrenNumGirls = profile.childrenNumGirls;
        Integer count = activity.childrenGirlsCount;
        profile.childrenNumGirls = count;
        activity.binding.childrenGirlStepperValueTV.setText(count == null ? "?" : String.valueOf(count));
        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
        param.childrenNumGirls = activity.childrenGirlsCount == null ? -1 : activity.childrenGirlsCount.intValue();
        if (activity.childrenGirlsSaveTimer != null) {
            activity.childrenGirlsSaveTimer.cancel();
        }
        (activity.childrenGirlsSaveTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(() -> {
                    CEditProfileActivity thiz = reference.get();
                    if (CUtil.isActivityInvalid(thiz)) return;

                    CWebApiClient.getInstance().callApi(
                        "setAccount", param, CApiModel.SetAccountOk.class,
                        responseObject -> {
                            if (responseObject != null) return;

                            CAccount account = CData.getInstance().getMyAccount();
                            if (account != null) account.apiModel.profile.childrenNumGirls = childrenNumGirls;

                            CEditProfileActivity thiz2 = reference.get();
                            if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                            thiz2.childrenGirlsCount = childrenNumGirls;
                            thiz2.binding.childrenGirlStepperValueTV.setText(
                                childrenNumGirls == null ? "?" : String.valueOf(childrenNumGirls));
                        },
                        false, false, 0, thiz, null);
                });
            }
        }, 300L);
    }

    /**
     * Same debounced save and rollback, for cats.
     */
    public static void savePetsCatsCount(CEditProfileActivity activity) {
        WeakReference<CEditProfileActivity> reference = new WeakReference<>(activity);
        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount == null) return;

        CApiModel.AccountProfile profile = myAccount.apiModel.profile;
        Integer petsNumCats = profile.petsNumCats;
        Integer count = activity.petsCatsCount;
        profile.petsNumCats = count;
        activity.binding.petsCatStepperValueTV.setText(count == null ? "?" : String.valueOf(count));
        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
        param.petsNumCats = activity.petsCatsCount == null ? -1 : activity.petsCatsCount.intValue();
        if (activity.petsCatsSaveTimer != null) {
            activity.petsCatsSaveTimer.cancel();
        }
        (activity.petsCatsSaveTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(() -> {
                    CEditProfileActivity thiz = reference.get();
                    if (CUtil.isActivityInvalid(thiz)) return;

                    CWebApiClient.getInstance().callApi(
                        "setAccount", param, CApiModel.SetAccountOk.class,
                        responseObject -> {
                            if (responseObject != null) return;

                            CAccount account = CData.getInstance().getMyAccount();
                            if (account != null) account.apiModel.profile.petsNumCats = petsNumCats;

                            CEditProfileActivity thiz2 = reference.get();
                            if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                            thiz2.petsCatsCount = petsNumCats;
                            thiz2.binding.petsCatStepperValueTV.setText(
                                petsNumCats == null ? "?" : String.valueOf(petsNumCats));
                        },
                        false, false, 0, thiz, null);
                });
            }
        }, 300L);
    }

    /**
     * Same debounced save and rollback, for dogs.
     */
    public static void savePetsDogsCount(CEditProfileActivity activity) {
        WeakReference<CEditProfileActivity> reference = new WeakReference<>(activity);
        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount == null) return;

        CApiModel.AccountProfile profile = myAccount.apiModel.profile;
        Integer petsNumDogs = profile.petsNumDogs;
        Integer count = activity.petsDogsCount;
        profile.petsNumDogs = count;
        activity.binding.petsDogStepperValueTV.setText(count == null ? "?" : String.valueOf(count));
        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
        param.petsNumDogs = activity.petsDogsCount == null ? -1 : activity.petsDogsCount.intValue();
        if (activity.petsDogsSaveTimer != null) {
            activity.petsDogsSaveTimer.cancel();
        }
        (activity.petsDogsSaveTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(() -> {
                    CEditProfileActivity thiz = reference.get();
                    if (CUtil.isActivityInvalid(thiz)) return;

                    CWebApiClient.getInstance().callApi(
                        "setAccount", param, CApiModel.SetAccountOk.class,
                        responseObject -> {
                            if (responseObject != null) return;

                            CAccount account = CData.getInstance().getMyAccount();
                            if (account != null) account.apiModel.profile.petsNumDogs = petsNumDogs;

                            CEditProfileActivity thiz2 = reference.get();
                            if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                            thiz2.petsDogsCount = petsNumDogs;
                            thiz2.binding.petsDogStepperValueTV.setText(
                                petsNumDogs == null ? "?" : String.valueOf(petsNumDogs));
                        },
                        false, false, 0, thiz, null);
                });
            }
        }, 300L);
    }

    /**
     * Same debounced save and rollback, for other pets.
     */
    public static void savePetsOthersCount(CEditProfileActivity activity) {
        WeakReference<CEditProfileActivity> reference = new WeakReference<>(activity);
        CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount == null) return;

        CApiModel.AccountProfile profile = myAccount.apiModel.profile;
        Integer petsNumOthers = profile.petsNumOthers;
        Integer count = activity.petsOthersCount;
        profile.petsNumOthers = count;
        activity.binding.petsOtherStepperValueTV.setText(count == null ? "?" : String.valueOf(count));
        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
        param.petsNumOthers = activity.petsOthersCount == null ? -1 : activity.petsOthersCount.intValue();
        if (activity.petsOthersSaveTimer != null) {
            activity.petsOthersSaveTimer.cancel();
        }
        (activity.petsOthersSaveTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(() -> {
                    CEditProfileActivity thiz = reference.get();
                    if (CUtil.isActivityInvalid(thiz)) return;

                    CWebApiClient.getInstance().callApi(
                        "setAccount", param, CApiModel.SetAccountOk.class,
                        responseObject -> {
                            if (responseObject != null) return;

                            CAccount account = CData.getInstance().getMyAccount();
                            if (account != null) account.apiModel.profile.petsNumOthers = petsNumOthers;

                            CEditProfileActivity thiz2 = reference.get();
                            if (CUtil.isActivityInvalid(thiz2) || thiz2.binding == null) return;

                            thiz2.petsOthersCount = petsNumOthers;
                            thiz2.binding.petsOtherStepperValueTV.setText(
                                petsNumOthers == null ? "?" : String.valueOf(petsNumOthers));
                        },
                        false, false, 0, thiz, null);
                });
            }
        }, 300L);
    }

    /**
     * Ends the upload and shows the generic error dialog on the given activity.
     */
    public static void showUploadError(CEditProfileActivity activity, UploadingContext uploadingContext) {
        endUploadingPhoto(uploadingContext);
        activity.showSimpleDialog(null, activity.getString(R.string.error), activity.getColor(R.color.errorColor),
            activity.getString(R.string.unknown_error_desc), activity.defaultActivityLauncher);
    }

    /**
     * Returns the bitmap hash for a drawable from the cache of its photo kind, computing and
     * storing it on a miss.
     */
    public final long getPhotoHash(int photoCode, BitmapDrawable drawable) {
        Map<BitmapDrawable, Long> photoHashCache = photoCode == 0 ? this.photoHashCache : this.petPhotoHashCache;
        Long cachedHash = photoHashCache.get(drawable);
        if (cachedHash != null) {
            return cachedHash;
        }
        long hashFromBitmap = CUtil.getHashFromBitmap(drawable.getBitmap());
        photoHashCache.put(drawable, hashFromBitmap);
        return hashFromBitmap;
    }

    /**
     * Each permission request code reads the context parked in pendingCameraContext. Granted album
     * access opens the image-only media picker, and granted camera access starts image or video
     * capture. A denial ends the upload and explains which permission is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CMiscTypes.PermissionRequestCode.albumPermissions) {
            UploadingContext uploadingContext = pendingCameraContext;
            if (uploadingContext == null) {
                throw new AssertionError("uploadingContext is null.");
            }
            if (CUtil.hasPermissions(CConstants.albumPermissions)) {
                pendingAlbumContext = uploadingContext;
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                pickMediaLauncher.launch(request);
                return;
            }
            endUploadingPhoto(uploadingContext);
            showPermissionNeededDialog(getString(R.string.permission_needed_for_album));
        } else if (requestCode == CMiscTypes.PermissionRequestCode.cameraPermissions) {
            UploadingContext uploadingContext = pendingCameraContext;
            if (uploadingContext == null) return;

            if (CUtil.hasPermissions(CConstants.cameraPermissions)) {
                startImageCapture(uploadingContext);
                return;
            }
            endUploadingPhoto(uploadingContext);
            showPermissionNeededDialog(getString(R.string.permission_needed_for_camera));
        } else if (requestCode == CMiscTypes.PermissionRequestCode.cameraPermissionsForVideo) {
            UploadingContext uploadingContext = pendingCameraContext;
            if (uploadingContext == null) return;

            if (CUtil.hasPermissions(CConstants.cameraPermissions)) {
                startVideoCapture(uploadingContext);
                return;
            }
            endUploadingPhoto(uploadingContext);
            showPermissionNeededDialog(getString(R.string.permission_needed_for_camera_video));
        }
    }

    /**
     * Handles the crop, image capture and video capture results for the context parked in the
     * matching static field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            UploadingContext uploadingContext = cropContext;
            // Cleared before use, so a repeated result does not restart the same upload.
            cropContext = null;
            if (uploadingContext == null) return;

            // A cancelled crop ends quietly; only UCrop.RESULT_ERROR shows a dialog.
            if (resultCode != Activity.RESULT_OK) {
                endUploadingPhoto(uploadingContext);
                if (resultCode == UCrop.RESULT_ERROR) {
                    showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor),
                        getString(R.string.unknown_error_desc), defaultActivityLauncher);
                }
                return;
            }

            Uri output = UCrop.getOutput(data);
            BitmapDrawable selectedPhotoImage = null;
            BitmapDrawable selectedPhotoThumbImage = null;
            // Both sizes are made from the original decoded image. If decoding or either resize
            // fails, the upload ends with an error.
            BitmapDrawable bitmapDrawableFromUri = CUtil.getBitmapDrawableFromUri(this, output);
            if (bitmapDrawableFromUri != null) {
                Size accountPhotoSize = CConstants.accountPhotoSize;
                BitmapDrawable resizedImage = CUtil.resizeBitmapDrawable(this, bitmapDrawableFromUri,
                    accountPhotoSize.getWidth(), accountPhotoSize.getHeight());
                if (resizedImage != null) {
                    Size accountPhotoThumbnailSize = CConstants.accountPhotoThumbnailSize;
                    BitmapDrawable resizedThumbImage = CUtil.resizeBitmapDrawable(this, bitmapDrawableFromUri,
                        accountPhotoThumbnailSize.getWidth(), accountPhotoThumbnailSize.getHeight());
                    if (resizedThumbImage != null) {
                        selectedPhotoImage = resizedImage;
                        selectedPhotoThumbImage = resizedThumbImage;
                    }
                }
            }
            if (selectedPhotoImage == null) {
                endUploadingPhoto(uploadingContext);
                showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor),
                    getString(R.string.unknown_error_desc), defaultActivityLauncher);
                return;
            }
            uploadingContext.selectedPhotoImage = selectedPhotoImage;
            uploadingContext.selectedPhotoThumbImage = selectedPhotoThumbImage;
            // The thumbnail's average colour, as a hex string, is sent later with setPhoto.
            uploadingContext.selectedPhotoAverageColorHex =
                CUtil.getHexStringFromColor(CUtil.getAverageColor(selectedPhotoThumbImage));

            // Rejects a photo that is already in another slot of the same kind, comparing cached
            // bitmap hashes of the thumbnails. The slot being replaced is skipped. Example:
            // changing slot 2 to the image already in slot 0 is refused.
            if (uploadingContext.selectedPhotoIndex != null && uploadingContext.selectedPhotoThumbImage != null) {
                long newPhotoHash = getPhotoHash(uploadingContext.photoCode, uploadingContext.selectedPhotoThumbImage);
                ArrayList<BitmapDrawable> thumbnailImageList = uploadingContext.photoCode.intValue() == 0 ?
                    this.photoThumbnailImageList : this.petPhotoThumbnailImageList;
                int index = 0;
                for (BitmapDrawable thumbnailImage : thumbnailImageList) {
                    if (uploadingContext.selectedPhotoIndex.intValue() != index && thumbnailImage != null &&
                        getPhotoHash(uploadingContext.photoCode.intValue(), thumbnailImage) == newPhotoHash) {

                        endUploadingPhoto(uploadingContext);
                        showSimpleDialog(null, getString(R.string.photo_must_unique),
                            getColor(R.color.errorColor), getString(R.string.photo_must_unique_desc),
                            defaultActivityLauncher);
                        endUploadingPhoto(uploadingContext);
                        return;
                    }
                    index++;
                }
            }

            // The HUD stays up until endUploadingPhoto removes the last context.
            CUtil.showHud(this, 0);
            // Profile photos must pass face detection before the nudity check; pet photos go
            // straight to the nudity check.
            if (uploadingContext.photoCode.intValue() == 0) {
                if (uploadingContext.selectedPhotoImage == null) {
                    throw new AssertionError("uploadingContext.selectedPhotoImage is null.");
                }
                uploadingContext.status = 40;
                CUtil.detectFaces(uploadingContext.selectedPhotoImage,
                    numFaces -> {
                        // Only the number of detected faces is kept.
                        uploadingContext.faceCount = numFaces.size();
                        uploadingContext.status = 42;
                        CEditProfileActivity activity = getActiveActivity();
                        if (activity != null) activity.handleFaceCheckResult(uploadingContext, false);
                    },
                    e -> {
                        uploadingContext.status = 41;
                        CEditProfileActivity activity = getActiveActivity();
                        if (activity != null) activity.handleFaceDetectionError(uploadingContext, false);
                    });
                return;
            }
            startPhotoNudityCheck(uploadingContext);
        } else if (requestCode == CMiscTypes.ActivityRequestCode.imageCapture) {
            UploadingContext uploadingContext = imageCaptureContext;
            imageCaptureContext = null;
            if (uploadingContext == null) return;

            if (resultCode != Activity.RESULT_OK) {
                endUploadingPhoto(uploadingContext);
                return;
            }
            // The captured image goes to UCrop, which writes its output to image_crop.jpg.
            if (uploadingContext.tempFileUriForImageCapture == null) {
                throw new AssertionError("uploadingContext.tempFileUriForImageCapture is null.");
            }
            File tempImageDir = new File(getCacheDir(), "temp_image_dir");
            if (!tempImageDir.exists()) {
                tempImageDir.mkdirs();
            }
            File tempFileForImageCrop = new File(tempImageDir, "image_crop.jpg");
            if (tempFileForImageCrop.exists()) {
                tempFileForImageCrop.delete();
            }
            try {
                tempFileForImageCrop.createNewFile();
            } catch (IOException e) {
                CUtil.logException(e);
                endUploadingPhoto(uploadingContext);
                showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor),
                    getString(R.string.unknown_error_desc), defaultActivityLauncher);
                return;
            }
            Uri cropUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFileForImageCrop);
            if (!CUtil.isUriAccessible(this, cropUri)) {
                endUploadingPhoto(uploadingContext);
                showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor),
                    getString(R.string.unable_to_open_file), defaultActivityLauncher);
                return;
            }
            // Status 30 marks the crop in progress, and cropContext parks the context until the
            // UCrop result arrives.
            uploadingContext.status = 30;
            cropContext = uploadingContext;
            // Crops to a 9:16 aspect ratio, with the result capped at the account photo size.
            UCrop crop = UCrop.of(uploadingContext.tempFileUriForImageCapture, cropUri).withAspectRatio(9.0F, 16.0F);
            Size accountPhotoSize = CConstants.accountPhotoSize;
            crop.withMaxResultSize(accountPhotoSize.getWidth(), accountPhotoSize.getHeight()).start(this);
        } else if (requestCode == CMiscTypes.ActivityRequestCode.videoCapture) {
            UploadingContext uploadingContext = videoCaptureContext;
            videoCaptureContext = null;
            if (uploadingContext == null) return;

            // A cancelled recording ends the upload without a dialog.
            if (resultCode != Activity.RESULT_OK) {
                endUploadingPhoto(uploadingContext);
                return;
            }
            Uri videoUri = uploadingContext.tempFileUriForVideoCapture;
            if (videoUri == null) {
                throw new AssertionError("uploadingContext.tempFileUriForVideoCapture is null.");
            }
            try {
                // Both the duration and the rotation must parse as numbers. A missing value throws
                // and lands in the catch, which ends the upload, and the retriever is released in
                // finally either way.
                MediaMetadataRetriever retriever = CUtil.getMediaMetadataRetriever(this, videoUri);
                if (retriever == null) {
                    throw new Exception("retriever is null.");
                }
                try {
                    uploadingContext.videoDurationMs = Long.parseLong(
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } finally {
                    retriever.release();
                }
                File tempVideoDir = new File(getCacheDir(), "temp_video_dir");
                if (!tempVideoDir.exists()) {
                    tempVideoDir.mkdirs();
                }
                File tempHlsDir = new File(getCacheDir(), "temp_hls_dir");
                if (!tempHlsDir.exists()) {
                    tempHlsDir.mkdirs();
                }
            } catch (Exception e) {
                CUtil.logException(e);
                endUploadingPhoto(uploadingContext);
                showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor),
                    getString(R.string.unknown_error_desc), defaultActivityLauncher);
                return;
            }
            // Recordings shorter than 5 seconds are rejected.
            if (uploadingContext.videoDurationMs < 5000L) {
                endUploadingPhoto(uploadingContext);
                String desc = getString(R.string.video_is_too_short_desc).replace("{MIN}", String.valueOf(5));
                showSimpleDialog(null, getString(R.string.video_is_too_short), getColor(R.color.errorColor), desc,
                    defaultActivityLauncher);
                return;
            }
            CUtil.showHud(this, 0);
            uploadingContext.status = 110;
            String absolutePath = CApp.getInstance().getCacheDir().getAbsolutePath();
            ArrayList<String> capturePathList = new ArrayList<>();
            capturePathList.add(absolutePath);
            capturePathList.add("temp_video_dir");
            capturePathList.add("video_capture.mp4");
            String capturePath = TextUtils.join("/", capturePathList);
            if (!new File(capturePath).exists()) {
                throw new AssertionError("!inputTsFile.exists()");
            }
            ArrayList<String> transcodePathList = new ArrayList<>();
            transcodePathList.add(absolutePath);
            transcodePathList.add("temp_video_dir");
            transcodePathList.add("video_transcode.mp4");
            String transcodePath = TextUtils.join("/", transcodePathList);
            // The first pass re-encodes to H.264 video at 5 Mbit/s with AAC audio, and -y
            // overwrites any earlier output.
            FFmpegKit.executeAsync("-y -i \"" + capturePath +
                    "\" -c:v h264 -b:v 5M -c:a aac \"" + transcodePath + "\"",
                session -> {
                    if (!ReturnCode.isSuccess(session.getReturnCode())) {
                        uploadingContext.status = 112;
                        CUtil.handler.post(() -> {
                            CEditProfileActivity activity = getActiveActivity();
                            if (activity != null) activity.handleVideoTranscodeError(uploadingContext, false);
                        });
                        return;
                    }

                    // Split the transcoded video into HLS segments for upload.
                    uploadingContext.status = 120;
                    String hlsDirPath = absolutePath + "/temp_hls_dir";
                    // The second pass splits the video without re-encoding (-c copy) into segments
                    // of about 2 seconds, numbered from 0. -hls_list_size 0 keeps every segment in
                    // the playlist.
                    FFmpegKit.executeAsync("-y -i \"" + transcodePath +
                            "\" -c copy -hls_time 2 -hls_list_size 0 -hls_segment_filename \"" + hlsDirPath +
                            "/kdating_selfintro_video%d.ts\" \"" + hlsDirPath + "/kdating_selfintro_video.m3u8\"",
                        hlsSession -> {
                            File m3u8File = new File(hlsDirPath, "kdating_selfintro_video.m3u8");
                            File[] tsFiles = new File(hlsDirPath).listFiles((dir, name) -> name.endsWith(".ts"));
                            // Success needs a success return code, the playlist file and at least
                            // one segment. The playlist text is then read whole.
                            boolean succeeded = ReturnCode.isSuccess(hlsSession.getReturnCode()) &&
                                m3u8File.exists() && tsFiles != null && tsFiles.length > 0;
                            if (succeeded) {
                                try (DataInputStream inputStream = new DataInputStream(new FileInputStream(m3u8File))) {
                                    // The byte array is sized from the file length, and the String
                                    // decodes it with the platform default charset.
                                    byte[] bytes = new byte[(int) m3u8File.length()];
                                    inputStream.readFully(bytes);
                                    uploadingContext.localHlsFileContent = new String(bytes);
                                } catch (IOException e) {
                                    CUtil.logException(e);
                                    succeeded = false;
                                }
                            }
                            if (!succeeded) {
                                uploadingContext.status = 122;
                                CUtil.handler.post(() -> {
                                    CEditProfileActivity activity = getActiveActivity();
                                    if (activity != null) activity.handleHlsConversionError(uploadingContext, false);
                                });
                                return;
                            }

                            // The segment count is the number of .ts files found in the folder.
                            uploadingContext.numTsFiles = tsFiles.length;
                            uploadingContext.tsFileIndex = 0;
                            uploadingContext.status = 123;
                            CUtil.handler.post(() -> {
                                CEditProfileActivity activity = getActiveActivity();
                                if (activity != null) activity.requestHlsTempFileName(uploadingContext);
                            });
                        });
                });
        }
    }
}
