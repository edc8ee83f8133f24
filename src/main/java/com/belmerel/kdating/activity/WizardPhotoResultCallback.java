/*
 * Handles two kinds of activity results for the photo wizard, and callbackType picks the branch.
 * For type 0 it takes the picked image Uri and claims the static pendingAlbumContext. It then
 * prepares an empty cache file and launches UCrop into it, after parking the context in
 * pendingCropContext with state 30. For other types it reads ActionData from the result intent and
 * finds the uploading context whose id matches. On RESULT_OK with action 2 or 3 it opens the album
 * or the camera, requests permissions (state 20, pendingPermissionContext) or shows a rationale.
 * Paths that give up on a found context hand it to didEndUploadingPhoto.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

/**
 * Result callback adapter for CWizardPhotoActivity.
 *
 * Type 0 handles the picked photo uri, any other type handles the result of the photo action sheet.
 */
public final class WizardPhotoResultCallback implements ActivityResultCallback {
    /**
     * 0 means onActivityResult receives a Uri; any other value means it receives an
     * ActivityResult.
     */
    public final int callbackType;
    public final CWizardPhotoActivity activity;

    public WizardPhotoResultCallback(CWizardPhotoActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object _result) {
        switch (callbackType) {
            // picked photo uri
            case 0: {
                // A null Uri (nothing picked) releases the claimed context without cropping.
                final var uri = (Uri) _result;
                // The static is read and cleared in one step so a later result can't reuse the
                // same context; if nothing was pending, the result is ignored and nothing is
                // released.
                final var uploadingContext = CWizardPhotoActivity.pendingAlbumContext;  CWizardPhotoActivity.pendingAlbumContext = null;
                if (uploadingContext == null) break;
                if (uri == null) {
                    CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                    break;
                }
                // The crop target is a fixed cache path, so only one crop can use it at a time.
                final var tempImageDir = new File(activity.getCacheDir(), "temp_image_dir");
                if (!tempImageDir.exists()) {
                    tempImageDir.mkdirs();
                }
                final var tempImageFile = new File(tempImageDir, "image_crop.jpg");
                // Any earlier crop output is deleted and the file recreated, so the crop always
                // writes into a fresh empty file.
                if (tempImageFile.exists()) {
                    tempImageFile.delete();
                }
                try {
                    tempImageFile.createNewFile();
                }
                catch (IOException e) {
                    // If the file can't be created, the context is released and a generic error
                    // dialog is shown before leaving.
                    CUtil.logException(e);
                    CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                    activity.showSimpleDialog(null, activity.getString(AppResources.string.error), activity.getColor(AppResources.color.errorColor),
                            activity.getString(AppResources.string.unknown_error_desc), activity.defaultActivityLauncher);
                    return;
                }
                // crop output goes through the app's FileProvider
                final var cropOutUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempImageFile);
                // If the FileProvider Uri can't be opened, the context is released and an "unable
                // to open file" error is shown instead of starting the crop.
                if (!CUtil.isUriAccessible(activity, cropOutUri)) {
                    CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                    activity.showSimpleDialog(null, activity.getString(AppResources.string.error), activity.getColor(AppResources.color.errorColor),
                            activity.getString(AppResources.string.unable_to_open_file), activity.defaultActivityLauncher);
                    return;
                }
                // State 30 marks the context as waiting on the crop, and it is parked in a static
                // the same way pendingAlbumContext was above.
                uploadingContext.state = 30;
                CWizardPhotoActivity.pendingCropContext = uploadingContext;
                // Crops to a 9:16 frame, caps the output at accountPhotoSize, and starts the UCrop
                // activity from this activity.
                var cropActivity = UCrop.of(uri, cropOutUri).withAspectRatio(9,16);
                cropActivity
                        .withMaxResultSize(
                                CConstants.accountPhotoSize.getWidth(),
                                CConstants.accountPhotoSize.getHeight())
                        .start(activity);
                break;
            }
            // result of the photo action sheet
            default: {
                final var result = (ActivityResult) _result;

                final var result_data = result.getData();
                // With no intent data or no actionData extra, nothing is looked up and no context
                // is released.
                if (result_data != null && result_data.hasExtra("actionData")) {
                    final var actionData = (CPhotoPickerSheetActivity.ActionData) result_data.getSerializableExtra("actionData");
                    if (actionData != null) {
                        final var options_id = actionData.options.id;
                        CWizardPhotoActivity.UploadingContext uploadingContext = null;
                        // Linear search of the static uploadingContexts by id equality, where the
                        // first match wins; with no match the result is dropped.
                        for (CWizardPhotoActivity.UploadingContext ctxItem : CWizardPhotoActivity.uploadingContexts) {
                            if (ctxItem.id.equals(options_id)) {
                                uploadingContext = ctxItem;
                                break;
                            }
                        }
                        if (uploadingContext == null) {
                            break;
                        }

                        // Only RESULT_OK with action 2 (album) or 3 (camera) returns early; any
                        // other result code or action falls through to the release below.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            switch (actionData.actionCode) {
                                case 2: {
                                    final var permissions = CConstants.albumPermissions;
                                    // If the album permissions are already granted, the photo is
                                    // picked at once and the context stays in use.
                                    if (CUtil.hasPermissions(permissions)) {
                                        activity.pickPhotoFromAlbum(uploadingContext);
                                    } else {
                                        // If any permission wants a rationale, the context is
                                        // released and an explanation dialog is shown. Otherwise
                                        // the context moves to state 20 and is parked in
                                        // pendingPermissionContext while the system request runs.
                                        var shouldExplain = false;
                                        for (var perm : permissions) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                                                shouldExplain = true;
                                                break;
                                            }
                                        }
                                        if (shouldExplain) {
                                            CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                                            activity.showPermissionNeededDialog(activity.getString(AppResources.string.permission_needed_for_album));
                                        } else {
                                            uploadingContext.state = 20;
                                            CWizardPhotoActivity.pendingPermissionContext = uploadingContext;
                                            ActivityCompat.requestPermissions(activity, permissions, CMiscTypes.PermissionRequestCode.albumPermissions);
                                        }
                                    }
                                    // The return skips the release below, because the context is
                                    // still waiting on the picker or the permission request.
                                    return;
                                }
                                case 3: {
                                    final var permissions = CConstants.cameraPermissions;
                                    // Mirrors the album branch for the camera permissions, with
                                    // its own request code and explanation text.
                                    if (CUtil.hasPermissions(permissions)) {
                                        activity.openCamera(uploadingContext);
                                    } else {
                                        var shouldExplain = false;
                                        for (var perm : permissions) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                                                shouldExplain = true;
                                                break;
                                            }
                                        }
                                        if (shouldExplain) {
                                            CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                                            activity.showPermissionNeededDialog(activity.getString(AppResources.string.permission_needed_for_camera));
                                        } else {
                                            uploadingContext.state = 20;
                                            CWizardPhotoActivity.pendingPermissionContext = uploadingContext;
                                            ActivityCompat.requestPermissions(activity, permissions, CMiscTypes.PermissionRequestCode.cameraPermissions);
                                        }
                                    }
                                    // Returns early like the album branch, so the context stays
                                    // pending.
                                    return;
                                }
                            }
                        }

                        // default handling: release the state as free.
                        CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                    }
                }
                break;
            }
        }
    }
}
