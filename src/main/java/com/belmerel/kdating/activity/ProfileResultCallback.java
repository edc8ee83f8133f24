/*
 * Routes each result that CEditProfileActivity's launchers deliver to the handler picked by
 * requestCode, so one callback class serves every launcher. Most branches follow one pattern:
 * check that the result is RESULT_OK, read a Serializable "actionData" extra, change the cached
 * CAccount and the on-screen views at once, then send the change to the server through
 * CWebApiClient with a callback that gets a WeakReference to the activity. The photo branches hand
 * an UploadingContext between static fields of CEditProfileActivity (pendingAlbumContext,
 * pendingCameraContext, cropContext), so the picker, the permission prompt and UCrop can pick up
 * the same upload in turn.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CInterestV;
import com.belmerel.kdating.model.CAccount;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Handles the results of the activity launchers of {@link CEditProfileActivity};
 * {@code requestCode} selects which launcher this instance serves.
 */
public final class ProfileResultCallback implements ActivityResultCallback {
    /**
     * Chooses the branch in onActivityResult. 0 takes a Uri from the media picker, 1 to 14 have
     * their own branches, and any other value falls to the country-picker default branch.
     */
    public final int requestCode;
    /**
     * Strong reference held for the callback's lifetime; each branch builds its own WeakReference
     * from it before handing the activity to an asynchronous API callback.
     */
    public final CEditProfileActivity activity;

    public ProfileResultCallback(CEditProfileActivity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    /**
     * The runtime type of updatedRef depends on the launcher's contract. Branch 0 casts it to Uri,
     * which is null when the picker is dismissed, and every other branch casts it to
     * ActivityResult, so a callback built with the wrong requestCode fails with a
     * ClassCastException.
     */
    @Override
    public final void onActivityResult(Object updatedRef) {
        ActivityResult selectedItem;
        // Only branch 11 reads index2; it is the level passed to showLangLevelSheet when the
        // language just added is the account's only one.
        int index2 = 2;
        int state = requestCode;
        CEditProfileActivity activity = this.activity;
        // uploadingContext, accountLang and obj start as null and hold the result of a search loop
        // in branches 10, 9 and 1; staying null means nothing matched and the branch returns.
        CEditProfileActivity.UploadingContext uploadingContext = null;
        CApiModel.AccountLang accountLang = null;
        Object obj = null;
        switch (state) {
            case 0: {
                // Branch 0 receives the image the user picked from the album after branch 10
                // launched pickMediaLauncher.
                Uri srcUri = (Uri) updatedRef;
                // The pending context is read and cleared before any check, so it is used at most
                // once even when the picker returns nothing; a null context means no album pick is
                // waiting and the result is dropped.
                CEditProfileActivity.UploadingContext uc = CEditProfileActivity.pendingAlbumContext;
                CEditProfileActivity.pendingAlbumContext = null;
                if (uc == null) {
                    return;
                }
                // A null Uri means the picker was dismissed, so the upload is ended rather than
                // left waiting.
                if (srcUri == null) {
                    CEditProfileActivity.endUploadingPhoto(uc);
                    return;
                }
                // The crop output always goes to one fixed file in the app cache. Deleting it and
                // then calling createNewFile gives UCrop an empty target each time instead of a
                // previous crop.
                File dir = new File(activity.getCacheDir(), "temp_image_dir");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "image_crop.jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    // If the target cannot be created, the upload is ended before the error dialog
                    // so its state is not left in progress.
                    CUtil.logException(e);
                    CEditProfileActivity.endUploadingPhoto(uc);
                    activity.showSimpleDialog(null, activity.getString(R.string.error), activity.getColor(R.color.errorColor), activity.getString(R.string.unknown_error_desc), activity.defaultActivityLauncher);
                    return;
                }
                // The authority must match a FileProvider declared for this package; getUriForFile
                // throws IllegalArgumentException otherwise.
                Uri destUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                // Even with a valid content Uri, the crop does not start unless CUtil reports the
                // Uri as accessible; the upload ends and an error dialog is shown instead.
                if (!CUtil.isUriAccessible(activity, destUri)) {
                    CEditProfileActivity.endUploadingPhoto(uc);
                    activity.showSimpleDialog(null, activity.getString(R.string.error), activity.getColor(R.color.errorColor), activity.getString(R.string.unable_to_open_file), activity.defaultActivityLauncher);
                    return;
                }
                // Status 30 and cropContext mark this upload as waiting for the crop result, which
                // arrives after UCrop finishes, not in this branch.
                uc.status = 30;
                CEditProfileActivity.cropContext = uc;
                // Crops to a 9:16 portrait frame and caps the output at
                // CConstants.accountPhotoSize; UCrop is started from the activity, so its result
                // goes to that activity.
                UCrop.of(srcUri, destUri).withAspectRatio(9.0F, 16.0F).withMaxResultSize(CConstants.accountPhotoSize.getWidth(), CConstants.accountPhotoSize.getHeight()).start(activity);
                return;
            }
            case 1: {
                // Branch 1 removes the interest picked in a CSimpleSheetActivity; the sheet
                // returns the interest name as the selected item's id.
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                // The first test is only a null check on intent; a result without an "actionData"
                // extra is ignored.
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                String interestName = (String) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (interestName == null) {
                    return;
                }
                // Names are compared in lower case under the app locale, not the default locale,
                // so the account entry and the view title match the same way.
                Locale locale = CUtil.getAppLocale();
                String interestNameLowerCase = interestName.toLowerCase(locale);
                // While CApp reports a CSimpleSheetActivity as live, nothing is removed and no
                // request is sent.
                if (CApp.getInstance().isActivityLive(CSimpleSheetActivity.class)) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // The cached account is changed before the server replies; the callback at the end
                // of the branch receives the original-case interestName.
                account.removeInterest(interestNameLowerCase);
                // Finds the first chip whose title matches the name; each child of
                // interestsItemsVG is cast to CInterestV, so any other kind of child would throw.
                int n = activity.binding.interestsItemsVG.getChildCount();
                int i = 0;
                while (true) {
                    if (i >= n) break;
                    CInterestV interestV = (CInterestV) activity.binding.interestsItemsVG.getChildAt(i);
                    if (interestV.getTitle().toLowerCase(locale).equals(interestNameLowerCase)) {
                        activity.binding.interestsItemsVG.removeViewAt(i);
                        obj = interestV;
                        break;
                    }
                    i++;
                }
                // If no chip matched, the branch returns after the account entry is already
                // removed, and no delete request is sent.
                if (obj == null) {
                    return;
                }
                // The count comes from the account list after removal, not from the chips. With
                // none left, the list and its top spacer are hidden and the section gets 20dp of
                // bottom padding; otherwise both are shown with no padding.
                int numInterests = CUtil.getNumItems(account.apiModel.interestList);
                if (numInterests == 0) {
                    activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.GONE);
                    activity.binding.interestsItemsVG.setVisibility(View.GONE);
                    activity.binding.interestsSectionVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(activity, 20.0F));
                } else {
                    activity.binding.interestsItemsTopMarginVIfNotEditing.setVisibility(View.VISIBLE);
                    activity.binding.interestsItemsVG.setVisibility(View.VISIBLE);
                    activity.binding.interestsSectionVG.setPadding(0, 0, 0, 0);
                }
                // The add button is hidden at 30 or more interests; INVISIBLE keeps its layout
                // space. Removing one from 30 leaves 29 and shows it again, while 31 becomes 30
                // and it stays hidden.
                activity.binding.interestsAddVG.setVisibility(numInterests >= 30 ? View.INVISIBLE : View.VISIBLE);
                activity.binding.interestsCountTV.setText("(" + numInterests + ")");
                // The delete request carries the name as the sheet returned it, not the lower-case
                // form used for matching.
                CApiModel.DelInterestParam param = new CApiModel.DelInterestParam();
                param.interest = interestName;
                CWebApiClient.getInstance().callApi("delInterest", param, CApiModel.DelInterestOk.class, new CEditProfileActivity$6(activityWr, interestName), false, false, 0, activity, null);
                return;
            }
            case 2: {
                selectedItem = (ActivityResult) updatedRef;
                // Branch 2 handles a CSimpleDialogActivity choice; only the "delete_video" item
                // does anything, and any other id or action type is ignored.
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleDialogActivity.ActionData actionData = (CSimpleDialogActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData != null && (actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected)) {
                    // itemId is cast to String and dereferenced without a null check, so the
                    // dialog must return a non-null String id.
                    String itemId = (String) ((CSimpleDialogActivity.ActionData_ItemSelected) actionData).itemId;
                    String deleteVideoId = "delete_video";
                    if (itemId.equals(deleteVideoId)) {
                        WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                        // Sends a setAccount request whose only set field is clearSelfIntroVideo;
                        // unlike the other calls in this class, the two boolean arguments are true
                        // here.
                        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                        param.clearSelfIntroVideo = true;
                        CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$69(activityWr), true, true, 0, activity, null);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                // Branches 3 to 8 share one shape, each for one integer profile code: the sheet
                // returns the chosen code as an Integer item id, which is stored in the cached
                // profile and shown in its TextView before setAccount is sent.
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                Integer itemId = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (itemId == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // The previous value is captured before the overwrite and passed to the request
                // callback; it may be null if the profile had no code yet.
                Integer oldValue = account.apiModel.profile.relStatusCode;
                account.apiModel.profile.relStatusCode = itemId;
                // The label comes from the code by way of CUtil's localized lookup, and the
                // TextView is made visible, since it may have been hidden while no value was set.
                activity.binding.relStatusTV.setText(CUtil.getLocalizedRelStatusCodeStr(activity, itemId));
                activity.binding.relStatusTV.setVisibility(View.VISIBLE);
                // Only relStatusCode is set on the parameter object, so this request carries only
                // that field.
                CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                param.relStatusCode = account.apiModel.profile.relStatusCode;
                CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$7(activityWr, oldValue), false, false, 0, activity, null);
                return;
            }
            case 4: {
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                Integer itemId = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (itemId == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // Same flow as branch 3, for marriageExpCode and marriageExpTV.
                Integer oldValue = account.apiModel.profile.marriageExpCode;
                account.apiModel.profile.marriageExpCode = itemId;
                activity.binding.marriageExpTV.setText(CUtil.getLocalizedMarriageExpCodeStr(activity, itemId));
                activity.binding.marriageExpTV.setVisibility(View.VISIBLE);
                CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                param.marriageExpCode = account.apiModel.profile.marriageExpCode;
                CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$8(activityWr, oldValue), false, false, 0, activity, null);
                return;
            }
            case 5: {
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                Integer itemId = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (itemId == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // Same flow as branch 3, for sexualOriCode and sexualOriTV.
                Integer oldValue = account.apiModel.profile.sexualOriCode;
                account.apiModel.profile.sexualOriCode = itemId;
                activity.binding.sexualOriTV.setText(CUtil.getLocalizedSexualOriCodeStr(activity, itemId));
                activity.binding.sexualOriTV.setVisibility(View.VISIBLE);
                CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                param.sexualOriCode = account.apiModel.profile.sexualOriCode;
                CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$9(activityWr, oldValue), false, false, 0, activity, null);
                return;
            }
            case 6: {
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                Integer itemId = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (itemId == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // Same flow as branch 3, for expectationCode and expectationTV.
                Integer oldValue = account.apiModel.profile.expectationCode;
                account.apiModel.profile.expectationCode = itemId;
                activity.binding.expectationTV.setText(CUtil.getLocalizedExpectationCodeStr(activity, itemId));
                activity.binding.expectationTV.setVisibility(View.VISIBLE);
                CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                param.expectationCode = account.apiModel.profile.expectationCode;
                CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$10(activityWr, oldValue), false, false, 0, activity, null);
                return;
            }
            case 7: {
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                Integer itemId = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (itemId == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // Same flow as branch 3, for drinkingCode and drinkingTV.
                Integer oldValue = account.apiModel.profile.drinkingCode;
                account.apiModel.profile.drinkingCode = itemId;
                activity.binding.drinkingTV.setText(CUtil.getLocalizedDrinkingCodeStr(activity, itemId));
                activity.binding.drinkingTV.setVisibility(View.VISIBLE);
                CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                param.drinkingCode = account.apiModel.profile.drinkingCode;
                CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$11(activityWr, oldValue), false, false, 0, activity, null);
                return;
            }
            case 8: {
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                Integer itemId = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (itemId == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // Same flow as branch 3, for smokingCode and smokingTV.
                Integer oldValue = account.apiModel.profile.smokingCode;
                account.apiModel.profile.smokingCode = itemId;
                activity.binding.smokingTV.setText(CUtil.getLocalizedSmokingCodeStr(activity, itemId));
                activity.binding.smokingTV.setVisibility(View.VISIBLE);
                CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
                param.smokingCode = account.apiModel.profile.smokingCode;
                CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, new CEditProfileActivity$12(activityWr, oldValue), false, false, 0, activity, null);
                return;
            }
            case 9: {
                selectedItem = (ActivityResult) updatedRef;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected)) {
                    return;
                }
                // Branch 9 sets a language's level. The language code is taken from the sheet's
                // options.userData, and the chosen level from the selected item id.
                String langCode = (String) actionData.options.userData;
                if (langCode == null) {
                    return;
                }
                Integer levelCode = (Integer) ((CSimpleSheetActivity.ActionData_ItemSelected) actionData).itemId;
                if (levelCode == null) {
                    return;
                }
                CAccount account = CData.getInstance().getMyAccount();
                if (account == null) {
                    return;
                }
                // Linear search by exact langCode; the first match is updated, and if the language
                // is no longer in the list nothing changes and no request is sent.
                for (CApiModel.AccountLang lang : account.apiModel.langList) {
                    if (lang.langCode.equals(langCode)) {
                        accountLang = lang;
                        break;
                    }
                }
                if (accountLang == null) {
                    return;
                }
                // The old level is kept as an int and passed with langCode to the callback along
                // with the weak activity reference.
                int oldValue = accountLang.langLevelCode;
                accountLang.langLevelCode = levelCode;
                // The whole language list is rebound, since the changed row's position is not
                // tracked here.
                RecyclerView.Adapter adapter = activity.binding.langsItemsRV.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                CApiModel.SetLangParam param = new CApiModel.SetLangParam();
                param.langCode = accountLang.langCode;
                param.langLevelCode = accountLang.langLevelCode;
                CWebApiClient.getInstance().callApi("setLang", param, CApiModel.SetLangOk.class, new CEditProfileActivity$13(oldValue, langCode, activityWr), false, false, 0, activity, null);
                return;
            }
            case 10: {
                selectedItem = (ActivityResult) updatedRef;
                // Branch 10 handles the photo source sheet. The numbered debug markers trace which
                // step was reached, and 40 appears on both exit paths that end the upload.
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 01");
                Intent intent = selectedItem.getData();
                if (intent == null) {
                    return;
                }
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 02");
                if (!intent.hasExtra("actionData")) {
                    return;
                }
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 03");
                CPhotoPickerSheetActivity.ActionData actionData = (CPhotoPickerSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null) {
                    return;
                }
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 04");
                // The sheet echoes the upload id it was opened with, and that id finds the
                // matching UploadingContext by equals; an unknown id drops the result.
                Integer uploadingPhotoId = actionData.options.id;
                for (Object item : CEditProfileActivity.uploadingContexts) {
                    CEditProfileActivity.UploadingContext uc = (CEditProfileActivity.UploadingContext) item;
                    if (uc.uploadId.equals(uploadingPhotoId)) {
                        uploadingContext = uc;
                        break;
                    }
                }
                if (uploadingContext == null) {
                    return;
                }
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 05");
                // The context is looked up before the result code is checked, so a cancelled sheet
                // still ends its upload instead of leaving it pending.
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 40");
                    CEditProfileActivity.endUploadingPhoto(uploadingContext);
                    return;
                }
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 10");
                int actionCode = actionData.actionCode;
                // actionCode 2 takes the album path, using album permissions and the image-only
                // picker, and 3 takes the camera path; any other code ends the upload.
                if (actionCode == 2) {
                    CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 20");
                    String[] permissions = CConstants.albumPermissions;
                    if (CUtil.hasPermissions(permissions)) {
                        CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 21");
                        // Stores the context for branch 0, which reads and clears it when the
                        // picker returns.
                        CEditProfileActivity.pendingAlbumContext = uploadingContext;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        activity.pickMediaLauncher.launch(request);
                        return;
                    }
                    // If any permission needs a rationale, the upload ends and an explanation
                    // dialog is shown instead of prompting again.
                    for (String permission : permissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 22");
                            CEditProfileActivity.endUploadingPhoto(uploadingContext);
                            String msg = activity.getString(R.string.permission_needed_for_album);
                            activity.showPermissionNeededDialog(msg);
                            return;
                        }
                    }
                    CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 23");
                    // Status 20 with pendingCameraContext keeps the upload alive
                    // across the permission prompt. The request code 3003, or 3004 for the camera,
                    // tells the album and camera outcomes apart when the permission result
                    // arrives.
                    uploadingContext.status = 20;
                    CEditProfileActivity.pendingCameraContext = uploadingContext;
                    int requestCode = CMiscTypes.PermissionRequestCode.albumPermissions;
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    return;
                }
                // Camera path, mirroring the album path: capture starts at once when the
                // permissions are held, and otherwise the rationale check or the permission
                // request runs.
                if (actionCode == 3) {
                    CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 30");
                    String[] cameraPermissions = CConstants.cameraPermissions;
                    if (CUtil.hasPermissions(cameraPermissions)) {
                        CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 31");
                        // startImageCapture receives the context directly, so no pending field is
                        // set when the permissions are already granted.
                        activity.startImageCapture(uploadingContext);
                        return;
                    }
                    for (String permission : cameraPermissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 32");
                            CEditProfileActivity.endUploadingPhoto(uploadingContext);
                            String msg = activity.getString(R.string.permission_needed_for_camera);
                            activity.showPermissionNeededDialog(msg);
                            return;
                        }
                    }
                    CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 33");
                    // Same hand-off as the album path, with the camera permission request code.
                    uploadingContext.status = 20;
                    CEditProfileActivity.pendingCameraContext = uploadingContext;
                    int requestCode = CMiscTypes.PermissionRequestCode.cameraPermissions;
                    ActivityCompat.requestPermissions(activity, cameraPermissions, requestCode);
                    return;
                }
                // Reached for any actionCode other than 2 or 3.
                CUtil.logDebug("CEditProfileActivity_photoPickerSheetLauncher 40");
                CEditProfileActivity.endUploadingPhoto(uploadingContext);
                return;
            }
            case 11: {
                selectedItem = (ActivityResult) updatedRef;
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CLangSelectorActivity.ActionData actionData = (CLangSelectorActivity.ActionData) intent.getSerializableExtra("actionData");
                if (actionData == null || !(actionData instanceof CLangSelectorActivity.ActionData_ItemSelected)) {
                    return;
                }
                // Branch 11 adds a language chosen in CLangSelectorActivity, then opens the level
                // sheet for it.
                String langCode = ((CLangSelectorActivity.ActionData_ItemSelected) actionData).langCode;
                WeakReference<CEditProfileActivity> activityWr = new WeakReference<>(activity);
                CAccount account = CData.getInstance().getMyAccount();
                if (account != null) {
                    int n = account.apiModel.langList.size();
                    // The first language gets level 2 and every later one gets level 1. For
                    // example, an empty list gives n = 0 and level 2, and a list of two gives
                    // level 1.
                    CMiscTypes.LangWithLevel lang = new CMiscTypes.LangWithLevel(langCode, n == 0 ? 2 : 1);
                    CApiModel.AccountLang apiLang = new CApiModel.AccountLang();
                    apiLang.langCode = lang.langCode;
                    apiLang.langLevelCode = lang.langLevelCode;
                    // The weight is one more than the last entry's, which assumes the list is
                    // ordered by weight. For example, weights 0 and 1 give n = 2 and a new weight
                    // of 2; an empty list starts at 0.
                    apiLang.displayWeight = n == 0 ? 0 : account.apiModel.langList.get(n - 1).displayWeight.intValue() + 1;
                    // The language is added locally and the list is refreshed before the server
                    // confirms; the callback gets the LangWithLevel that was sent.
                    account.addLang(apiLang);
                    activity.binding.langsItemsRV.getAdapter().notifyDataSetChanged();
                    CApiModel.AddLangParam param = new CApiModel.AddLangParam();
                    param.langCode = lang.langCode;
                    param.langLevelCode = lang.langLevelCode;
                    CWebApiClient.getInstance().callApi("addLang", param, CApiModel.AddLangOk.class, new CEditProfileActivity$63(activityWr, lang), false, false, 0, activity, null);
                }
                // The account is read again so the level sheet opens with 2 only when the new
                // language is now the sole entry, matching the level given above, and with 1
                // otherwise.
                account = CData.getInstance().getMyAccount();
                if (account != null) {
                    activity.showLangLevelSheet(account.apiModel.langList.size() == 1 ? index2 : 1, langCode);
                    return;
                }
                return;
            }
            case 12: {
                selectedItem = (ActivityResult) updatedRef;
                // Branches 12 to 14 ignore the result's content and only bring the soft keyboard
                // back to the field being edited: here the school field.
                CUtil.showSoftKeyboard(activity, activity.binding.schoolET, true);
                return;
            }
            case 13: {
                selectedItem = (ActivityResult) updatedRef;
                // Restores the keyboard to the job field after the launched screen returns.
                CUtil.showSoftKeyboard(activity, activity.binding.jobET, true);
                return;
            }
            case 14: {
                selectedItem = (ActivityResult) updatedRef;
                // Restores the keyboard to the interests field after the launched screen returns.
                CUtil.showSoftKeyboard(activity, activity.binding.interestsET, true);
                return;
            }
            // Every requestCode not listed above arrives here and is treated as a country-picker
            // result.
            default: {
                selectedItem = (ActivityResult) updatedRef;
                if (selectedItem.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = selectedItem.getData();
                if ((intent != null ? 1 : 0) == 0 || !intent.hasExtra("actionData")) {
                    return;
                }
                CCountryPickerActivity.ActionData actionData = (CCountryPickerActivity.ActionData) intent.getSerializableExtra("actionData");
                // Only an item selection is forwarded; the country code goes to the activity
                // unchanged, and other action types are ignored.
                if (actionData != null && (actionData instanceof CCountryPickerActivity.ActionData_ItemSelected)) {
                    String countryCode = ((CCountryPickerActivity.ActionData_ItemSelected) actionData).countryCode;
                    activity.countryPickerActivityDidSelectItem(countryCode);
                }
                return;
            }
        }
    }
}
