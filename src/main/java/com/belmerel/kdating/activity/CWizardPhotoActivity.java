package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.UploadOptions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.belmerel.kdating.AppResources;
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
import com.belmerel.kdating.control.CPhotoActionV;
import com.belmerel.kdating.databinding.ActivityWizardPhotoBinding;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCrop;

import io.github.elrenor.Nsfw;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CWizardPhotoActivity extends CWizardBaseActivity {
    /**
     * Contexts of actions still in progress. The add, change and remove handlers start an action
     * only when this list is empty, so in practice it holds at most one entry. The list is static
     * so that an action begun in one activity instance can be resumed by the next instance's
     * onCreate.
     */
    public static final ArrayList<UploadingContext> uploadingContexts = new ArrayList<>();

    /**
     * Each pending* field parks the context that waits on a system result (permission answer,
     * album pick, crop, camera capture) so the result handler can recover it. The crop, album and
     * capture handlers clear their field as soon as they read it.
     */
    public static UploadingContext pendingPermissionContext = null;
    public static UploadingContext pendingAlbumContext = null;
    public static UploadingContext pendingCropContext = null;
    public static UploadingContext pendingCaptureContext = null;

    /**
     * Most recently created instance. It is cleared in onDestroy only if it still points to that
     * instance, and background callbacks reach the activity through getActiveActivity instead of
     * holding a reference.
     */
    public static CWizardPhotoActivity activeInstance = null;

    /**
     * Set to null in onDestroy, and getActiveActivity treats a null binding as a gone activity.
     */
    public ActivityWizardPhotoBinding binding = null;

    /**
     * Same object as CData.getInstance().wizardPhotoData, so chosen photos survive leaving and
     * reopening this step.
     */
    public Data data = null;

    public static class Data {
        /**
         * Both lists hold exactly nine entries, one per slot, and null marks an empty slot. The
         * slot index is also the displayWeight sent to the server. photoImageList holds the
         * full-size images; photoThumbnailImageList holds the thumbnails that the duplicate check
         * hashes.
         */
        public List<BitmapDrawable> photoImageList;
        public List<BitmapDrawable> photoThumbnailImageList;
    }

    public static class PhotoActionItem {
        /**
         * Mirrors the full-size image in data.photoImageList for the same slot. Null means the
         * slot is empty, and updateLeftPhotoCount does not count it.
         */
        public Drawable image;
    }

    public static class PhotoItemVHolder extends RecyclerView.ViewHolder {
        public PhotoItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Splits the spacing across the columns so that every cell keeps the same width. With spacing
     * 60 and three columns, spacingPerItem is 30: column 0 gets left 0 and right 20, column 1 gets
     * 10 and 10, column 2 gets 20 and 0, so each gap between neighbours sums to 20. Items from the
     * second row on also get a top offset of 30.
     */
    public static class PhotoActionItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public PhotoActionItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Assumes the RecyclerView uses a GridLayoutManager, as onCreate sets it; any other
            // manager makes this cast throw.
            int spanCount = ((GridLayoutManager) ((parent.getLayoutManager()))).getSpanCount();
            int spacingPerItem = spacing / 2;
            int column = position % spanCount;
            outRect.left = column * spacingPerItem / spanCount;
            outRect.right = spacingPerItem - (column + 1) * spacingPerItem / spanCount;
            if (position >= spanCount) {
                outRect.top = spacingPerItem;
            }
        }
    }

    /**
     * Adapter over the activity's photoActionItems. It reaches the activity through a weak
     * reference so that it does not keep a destroyed activity alive, and it reports zero items
     * once the activity is gone.
     */
    public static class PhotosItemsRVAdapter extends RecyclerView.Adapter {
        public WeakReference<CWizardPhotoActivity> activityRef;
        public ArrayList delegateViews;

        @Override
        public int getItemCount() {
            CWizardPhotoActivity activity = activityRef.get();
            if (activity == null) {
                return 0;
            }

            ArrayList photoActionItems = activity.photoActionItems;

            return photoActionItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoItemVHolder photoItemVHolder = (PhotoItemVHolder) holder;

            CWizardPhotoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ArrayList photoActionItems = activity.photoActionItems;

            // Positions outside the item list are left unbound.
            if (position <= -1 || position >= photoActionItems.size()) {
                return;
            }

            PhotoActionItem photoActionItem = (PhotoActionItem) photoActionItems.get(position);
            CPhotoActionV photoActionV = (CPhotoActionV) photoItemVHolder.itemView;

            // Hands the activity's delegate to the cell weakly, so the cell's button and drag
            // events reach photoActionDelegate without keeping it alive.
            WeakReference<CPhotoActionV.Delegate> delegateRef = new WeakReference<>(activity.photoActionDelegate);

            // The adapter position is passed together with the slot's image, which is null for an
            // empty slot.
            photoActionV.setup(
                    0,
                    position,
                    photoActionItem.image,
                    null,
                    null,
                    delegateRef);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CWizardPhotoActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }

            CPhotoActionV photoActionV = new CPhotoActionV(activity);
            PhotoItemVHolder photoItemVHolder = new PhotoItemVHolder(photoActionV);

            // Each created cell view is recorded here so that onDestroy can call release on it.
            delegateViews.add(photoActionV);

            return photoItemVHolder;
        }
    }

    /**
     * Returns the live activity or null. It checks CUtil.isActivityInvalid and also requires a
     * non-null binding, because onDestroy nulls binding before super.onDestroy runs. Every
     * asynchronous step calls this instead of keeping an activity reference, and a null result
     * leaves the context's state for the next onCreate to resume.
     */
    public static CWizardPhotoActivity getActiveActivity() {
        if (CUtil.isActivityInvalid(activeInstance)) {
            return null;
        }

        if (activeInstance.binding == null) {
            return null;
        }

        return activeInstance;
    }

    /**
     * Carries one add, change or remove action through all of its steps. It is created on the main
     * thread and then filled in by the picker, crop, detection and upload callbacks, some of which
     * run on worker threads.
     */
    public static class UploadingContext {
        /**
         * Incremented before each use, so the first id handed out is 1 and each new action gets
         * the next number.
         */
        public static int nextId = 0;

        public Integer id; // unique id taken from nextId when an action starts

        /**
         * Slot index in 0..8 that the action fills or clears; callDelPhotoApi and callSetPhotoApi
         * throw for values of nine or more.
         */
        public Integer photoIndex;

        /**
         * FileProvider URI of image_capture.jpg. The camera writes to it and the crop step reads
         * from it.
         */
        public Uri tempFileUriForImageCapture;

        /**
         * Set after cropping: the full-size image, its thumbnail, and the thumbnail's average
         * color as a hex string, which is sent with setPhoto.
         */
        public BitmapDrawable selectedPhotoImage;
        public BitmapDrawable selectedPhotoThumbImage;
        public String selectedPhotoAverageColorHexString;

        /**
         * Number of faces that detection found. Zero rejects the photo in checkFaceInPhoto.
         */
        public Integer faceCount;

        /**
         * Element 1 of the detector's output for the full image. Null records that scoring threw,
         * and checkNudityInPhoto treats that as an error.
         */
        public Double nudityScore;

        /**
         * Region taken from preferences, plus the two file names and ids returned by
         * getTempS3FileNames: the first pair is for the full image and the second for the
         * thumbnail.
         */
        public String tempS3AwsRegionName;
        public String tempS3FileName;
        public String tempS3ThumbnailFileName;
        public BigInteger tempS3FileId;
        public BigInteger tempS3ThumbnailFileId;

        // progress code of the upload steps; -1 once the action has ended
        public Integer state = 0;

        /**
         * Equality rests on id alone, so a context matches its list entry through any object with
         * the same id. A context with a null id equals only itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if ((obj == null) || (getClass() != obj.getClass())) return false;

            UploadingContext uploadingContext = ((UploadingContext) (obj));

            return ((id != null) && (uploadingContext.id != null) && id.equals(uploadingContext.id));
        }
    }

    /**
     * Ends an action on any path. It finds the context by id, marks it -1, removes it from the
     * list, hides the hud once no action remains, and deletes the crop and capture temp files. If
     * the context is no longer listed it returns at once, so a second call for the same context
     * changes nothing.
     */
    public static void didEndUploadingPhoto(UploadingContext uploadingContext) {
        CUtil.logDebug("CWizardPhotoActivity::didEndUploadingPhoto [BEGIN]");

        int index = -1;
        for (int i = 0; i < uploadingContexts.size(); ++i) {
            if (uploadingContexts.get(i).equals(uploadingContext)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            CUtil.logDebug("CWizardPhotoActivity::didEndUploadingPhoto [END] - notFound");
            return;
        }

        uploadingContext.state = -1;
        uploadingContexts.remove(index);

        // The hud is hidden only when the last action ends; with one action at a time, that
        // happens on each removal.
        if (uploadingContexts.isEmpty()) {
            CUtil.logDebug("CWizardPhotoActivity::didEndUploadingPhoto [END] - noMore");
            CUtil.hideHud();
        }

        {
            // <I. delete temp image files>

            // <I.1. get temp image dir>
            File tempImageDir = new File(CApp.getInstance().getCacheDir(), "temp_image_dir");
            if (!tempImageDir.exists()) {
                tempImageDir.mkdirs();
            }
            // </I.1. get temp image dir>

            // <I.2. delete image_crop.jpg file>
            File cropImage = new File(tempImageDir, "image_crop.jpg");
            // The crop and camera steps recreate these two temp files fresh for each action, so
            // deleting them here leaves nothing behind between actions.
            if (cropImage.exists()) {
                cropImage.delete();
            }
            // </I.2. delete image_crop.jpg file>

            // <I.3. delete image_capture.jpg file>
            File captureImage = new File(tempImageDir, "image_capture.jpg");
            if (captureImage.exists()) {
                captureImage.delete();
            }
            // </I.3. delete image_capture.jpg file>
            // </I. delete temp image files>
        }

        CUtil.logDebug("CWizardPhotoActivity::didEndUploadingPhoto [END]");
    }

    /**
     * Third network step, after the full image upload. It compresses the thumbnail to JPEG on the
     * calling thread and uploads it with TransferUtility under the account path. It is called on
     * CUtil.handler once the full upload completes, or from onCreate for a context left at state
     * 73. A missing thumbnail, region or file name means an earlier step was skipped, and the
     * method throws AssertionError.
     */
    public static void uploadPhotoThumbImage(UploadingContext uploadingContext) {
        CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage");

        // State 80 marks the thumbnail upload as running; 81, 82 and 83 below record cancel,
        // failure and completion.
        uploadingContext.state = 80;
        if (uploadingContext.selectedPhotoThumbImage == null) {
            String errorStr = "uploadingContext.selectedPhotoThumbImage is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.tempS3AwsRegionName == null) {
            String errorStr = "uploadingContext.tempS3AwsRegionName is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.tempS3ThumbnailFileName == null) {
            String errorStr = "uploadingContext.tempS3ThumbnailFileName is null.";
            throw new AssertionError(errorStr);
        }

        // Get and check s3Manager
        CS3Manager s3Manager = CS3Manager.getInstance();
        
        CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage - S3Manager hasPrepared: " + s3Manager.getHasPrepared() + ", region: " + uploadingContext.tempS3AwsRegionName);
        
        // A null client is handled like a failed upload: the state becomes 82 and
        // onUploadThumbFailed is posted to CUtil.handler, which shows the error dialog.
        AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3AwsRegionName);
        if (s3Client == null) {
            CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage - s3Client is null for region: " + uploadingContext.tempS3AwsRegionName + ", S3Manager prepared: " + s3Manager.getHasPrepared());
            uploadingContext.state = 82;
            CUtil.handler.post(() -> {
                CWizardPhotoActivity activeActivity = getActiveActivity();
                if (activeActivity == null) {
                    return;
                }

                activeActivity.onUploadThumbFailed(uploadingContext, false);
            });

            return;
        } else {
            CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage - s3Client obtained successfully");
        }

        // Get bytes
        byte[] bytes;
        {
            Bitmap bitmap = uploadingContext.selectedPhotoThumbImage.getBitmap();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // [Note] quality: 0-100, 0 for selecting smaller size when compressing, and 100 for lossless compression.
            int quality = 80;
            // Quality 80 re-encodes the image lossily, and bytes holds the whole encoded file in
            // memory.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
        }

        // Get params by bytes
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        String bucket = s3Manager.getS3BucketName(uploadingContext.tempS3AwsRegionName);
        // The key joins the account path and the server-issued thumbnail name with a slash; the
        // matching id is what setPhoto later sends.
        String key = s3Manager.getS3AccountPath() + '/' + uploadingContext.tempS3ThumbnailFileName;
        ObjectMetadata metadata = new ObjectMetadata();
        // The content length is set from the encoded bytes, so the size of the in-memory stream is
        // declared up front.
        metadata.setContentLength(bytes.length);
        metadata.setContentType("image/jpeg");

        // Config TransferUtility
        TransferListener transferListener = new TransferListener() {
            // Each outcome sets the state before it posts to the handler. If no activity is live
            // when the posted code runs, onCreate can later resume from that state.
            @Override
            public void onStateChanged(int id, @NonNull TransferState state) {
                // A cancel ends the action silently, with no dialog.
                if (state == TransferState.CANCELED) {
                    CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage onStateChanged canceled");
                    uploadingContext.state = 81;
                    CUtil.handler.post(() -> {
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        didEndUploadingPhoto(uploadingContext);
                    });
                } else if (state == TransferState.FAILED) {
                    CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage onStateChanged failed");
                    uploadingContext.state = 82;
                    CUtil.handler.post(() -> {
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.onUploadThumbFailed(uploadingContext, false);
                    });
                } else if (state == TransferState.COMPLETED) {
                    // On completion the chain goes on to callSetPhotoApi through the handler.
                    CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage onStateChanged completed");
                    uploadingContext.state = 83;
                    CUtil.handler.post(() -> {
                        CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage onStateChanged completed Runnable");

                        CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage onStateChanged completed Runnable loop begins uploadingContext: " + uploadingContext);
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.callSetPhotoApi(uploadingContext);

                        CUtil.logDebug("CWizardPhotoActivity::uploadPhotoThumbImage onStateChanged completed Runnable loop ends");
                    });
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            // onError is handled the same way as FAILED: state 82 and the generic error dialog.
            @Override
            public void onError(int id, @NonNull Exception ex) {
                CUtil.logException(ex);

                uploadingContext.state = 82;
                CUtil.handler.post(() -> {
                    CWizardPhotoActivity activeActivity = getActiveActivity();
                    if (activeActivity == null) {
                        return;
                    }

                    activeActivity.onUploadThumbFailed(uploadingContext, false);
                });
            }
        };
        // The PublicRead ACL makes the uploaded object readable without credentials.
        UploadOptions uploadOptions = UploadOptions.builder()
                .bucket(bucket)
                .objectMetadata(metadata)
                .cannedAcl(CannedAccessControlList.PublicRead)
                .transferListener(transferListener)
                .build();
        // A TransferUtility is built for each upload and bound to the client for this context's
        // region.
        TransferUtility transferUtility = TransferUtility.builder()
                .context(CApp.getInstance())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(s3Client)
                .build();

        // Upload by TransferUtility
        try {
            // An exception thrown while queuing the upload takes the same failure path as a
            // transfer error.
            transferUtility.upload(key, inputStream, uploadOptions);
        } catch (Exception ex) {
            CUtil.logException(ex);

            uploadingContext.state = 82;
            CUtil.handler.post(() -> {
                CWizardPhotoActivity activeActivity = getActiveActivity();
                if (activeActivity == null) {
                    return;
                }

                activeActivity.onUploadThumbFailed(uploadingContext, false);
            });
        }
    }

    /**
     * Handles state 82. It ends the action and shows the generic error dialog unless one is
     * already showing. It returns true in both cases, so onCreate can pass the result along and
     * show at most one dialog for several resumed contexts.
     */
    public final boolean onUploadThumbFailed(UploadingContext uploadingContext, boolean alertShowing) {
        didEndUploadingPhoto(uploadingContext);

        if (!alertShowing) {
            showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
            return true;
        }
        return alertShowing;
    }

    /**
     * Counts the non-empty slots, shows how many of the nine remain, and enables the next button
     * only at three or more. With four photos the label reads 5 and next is enabled; with two it
     * reads 7 and next is disabled.
     */
    public final void updateLeftPhotoCount() {
        int numOfPhotosAvailable = 0;
        for (Object obj : photoActionItems) {
            PhotoActionItem photoActionItem = (PhotoActionItem) obj;
            if (photoActionItem.image != null) {
                ++numOfPhotosAvailable;
            }
        }
        int numLeftPhotos = (9) - numOfPhotosAvailable;

        binding.numLeftPhotosTV.setText(String.valueOf(numLeftPhotos));

        if (numOfPhotosAvailable < 3) {
            disableNextTV();
        } else if (numOfPhotosAvailable >= 3) {
            enableNextTV();
        }
    }

    /**
     * Caches the bitmap hash for each drawable object so that the duplicate check does not rehash
     * every stored thumbnail for each new photo. removePhotoFromSlot drops a slot's entry when the
     * slot empties.
     */
    public final HashMap photoHashCache = new HashMap<BitmapDrawable, Long>();

    /**
     * Returns the cached hash for this drawable, or computes it with CUtil.getHashFromBitmap and
     * stores it first.
     */
    public final long getBitmapHash(BitmapDrawable bitmapDrawable) {
        Long hash = ((Long) photoHashCache.get(bitmapDrawable));
        if (hash != null) {
            return hash;
        }

        hash = CUtil.getHashFromBitmap(bitmapDrawable.getBitmap());
        photoHashCache.put(bitmapDrawable, hash);
        return hash;
    }

    /**
     * Final step of a remove, run after delPhoto succeeds. It clears the slot in both lists and in
     * the grid, refreshes the count and ends the action.
     */
    public final void removePhotoFromSlot(UploadingContext uploadingContext) {
        // The cache entry is keyed by the thumbnail, because the duplicate check hashes
        // thumbnails, so the thumbnail is the entry removed.
        Drawable photoImage = data.photoThumbnailImageList.get(uploadingContext.photoIndex);
        photoHashCache.remove(photoImage);

        data.photoImageList.set(uploadingContext.photoIndex, null);
        data.photoThumbnailImageList.set(uploadingContext.photoIndex, null);
        ((PhotoActionItem) photoActionItems.get(uploadingContext.photoIndex)).image = null;
        ((PhotosItemsRVAdapter) binding.itemsRV.getAdapter()).notifyItemChanged(uploadingContext.photoIndex);

        updateLeftPhotoCount();
        didEndUploadingPhoto(uploadingContext);
    }

    /**
     * Asks the server to delete the photo at this slot's displayWeight. Success leads to
     * removePhotoFromSlot and an unsuccessful reply leads to onDeletePhotoFailed. Each callback
     * sets the state first (102 or 101), so onCreate can finish the action if no activity is live.
     */
    private void callDelPhotoApi(UploadingContext uploadingContext) {
        CUtil.logDebug("CWizardPhotoActivity::callDelPhotoApi");

        uploadingContext.state = 100;
        if (uploadingContext.photoIndex == null) {
            String errorStr = "uploadingContext.selectedPhotoIndex is null.";
            throw new AssertionError(errorStr);
        }

        // Slots run 0..8, so nine or more cannot name a slot.
        if (uploadingContext.photoIndex >= 9) {
            String errorStr = "!(uploadingContext.selectedPhotoIndex < CConstants.maxNumPhotos)";
            throw new AssertionError(errorStr);
        }

        CApiModel.DelPhotoParam delPhotoParam = new CApiModel.DelPhotoParam();
        delPhotoParam.photoCode = 0;
        delPhotoParam.displayWeight = uploadingContext.photoIndex;

        CWebApiClient webApiClient = CWebApiClient.getInstance();

        webApiClient.callApi(
                "delPhoto",
                delPhotoParam,
                CApiModel.DelPhotoOk.class,
                new CWebApiClient.CallApiListener() {
                    @Override
                    public void webApiClientApiOk(Object responseObj) {
                        uploadingContext.state = 102;
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.removePhotoFromSlot(uploadingContext);
                    }

                    @Override
                    public void webApiClientApiUnsuccessful() {
                        uploadingContext.state = 101;
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.onDeletePhotoFailed(uploadingContext, false);
                    }

                    @Override
                    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                        return false;
                    }

                    @Override
                    public boolean webApiClientApiFailure() {
                        return false;
                    }
                },
                true,
                true,
                0,
                this,
                null);
    }

    /**
     * Handles state 101 the same way as the other failure handlers: it ends the action, shows the
     * generic error unless a dialog is already up, and returns true.
     */
    public final boolean onDeletePhotoFailed(UploadingContext uploadingContext, boolean alertShowing) {
        didEndUploadingPhoto(uploadingContext);
        if (alertShowing) {
            return alertShowing;
        }

        showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
        return true;
    }

    /**
     * Last step of an add or change. It registers the two uploaded temp files with the server for
     * this slot, along with the thumbnail's average color. It is reached from the thumbnail
     * upload's completion or from onCreate at state 83. Each precondition below is filled by an
     * earlier step, so a null means the chain was entered out of order.
     */
    public final void callSetPhotoApi(UploadingContext uploadingContext) {
        CUtil.logDebug("CWizardPhotoActivity::callSetPhotoApi");

        uploadingContext.state = 90;
        if (uploadingContext.photoIndex == null) {
            String errorStr = "uploadingContext.selectedPhotoIndex is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.selectedPhotoImage == null) {
            String errorStr = "uploadingContext.selectedPhotoImage is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.selectedPhotoThumbImage == null) {
            String errorStr = "uploadingContext.selectedPhotoThumbImage is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.selectedPhotoAverageColorHexString == null) {
            String errorStr = "uploadingContext.selectedPhotoAverageColorHexString is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.tempS3FileId == null) {
            String errorStr = "uploadingContext.tempS3FileId is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.tempS3ThumbnailFileId == null) {
            String errorStr = "uploadingContext.tempS3ThumbnailFileId is null.";
            throw new AssertionError(errorStr);
        }

        if (uploadingContext.photoIndex >= 9) {
            String errorStr = "!(uploadingContext.selectedPhotoIndex < CConstants.maxNumPhotos)";
            throw new AssertionError(errorStr);
        }

        CApiModel.SetPhotoParam setPhotoParam = new CApiModel.SetPhotoParam();
        setPhotoParam.photoCode = 0;
        setPhotoParam.fileId = uploadingContext.tempS3FileId;
        setPhotoParam.thumbnailFileId = uploadingContext.tempS3ThumbnailFileId;
        // averageColor comes from the thumbnail; the crop result handler computes it.
        setPhotoParam.averageColor = uploadingContext.selectedPhotoAverageColorHexString;
        setPhotoParam.displayWeight = uploadingContext.photoIndex;

        CWebApiClient webApiClient = CWebApiClient.getInstance();

        webApiClient.callApi(
                "setPhoto",
                setPhotoParam,
                CApiModel.SetPhotoOk.class,
                new CWebApiClient.CallApiListener() {
                    // The slot is filled locally only after the server accepts the photo. State 92
                    // is set first, so onCreate can fill the slot if no activity is live.
                    @Override
                    public void webApiClientApiOk(Object responseObj) {
                        uploadingContext.state = 92;
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.onSetPhotoSucceeded(uploadingContext);
                    }

                    @Override
                    public void webApiClientApiUnsuccessful() {
                        uploadingContext.state = 91;
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.onSetPhotoFailed(uploadingContext, false);
                    }

                    @Override
                    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                        return false;
                    }

                    @Override
                    public boolean webApiClientApiFailure() {
                        return false;
                    }
                },
                false,
                false,
                0,
                this,
                null);
    }

    /**
     * Handles state 91: it ends the action, shows the generic error unless one is up, and returns
     * true.
     */
    public final boolean onSetPhotoFailed(UploadingContext uploadingContext, boolean alertShowing) {
        didEndUploadingPhoto(uploadingContext);

        if (!alertShowing) {
            showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
            return true;
        }
        return alertShowing;
    }

    /**
     * Puts the cropped image and its thumbnail into the slot, replacing any earlier photo there.
     * It then updates the grid cell and the count and ends the action. It runs from the setPhoto
     * callback or from onCreate at state 92.
     */
    public final void onSetPhotoSucceeded(UploadingContext uploadingContext) {
        data.photoImageList.set(uploadingContext.photoIndex, uploadingContext.selectedPhotoImage);
        data.photoThumbnailImageList.set(uploadingContext.photoIndex, uploadingContext.selectedPhotoThumbImage);
        ((PhotoActionItem) photoActionItems.get(uploadingContext.photoIndex)).image = uploadingContext.selectedPhotoImage;
        ((PhotosItemsRVAdapter) binding.itemsRV.getAdapter()).notifyItemChanged(uploadingContext.photoIndex);

        updateLeftPhotoCount();
        didEndUploadingPhoto(uploadingContext);
    }

    /**
     * First network step after the photo passes the checks. It takes the region stored under
     * bestAwsRegionName, falling back to the default written here, and asks the server for two
     * temp jpg names. On success the full image uploads on a new thread; an unsuccessful reply
     * sets state 61 and reports through onTempFileNamesFailed.
     */
    private void getTempS3FileNames(UploadingContext uploadingContext) {
        CUtil.logDebug("CWizardPhotoActivity::getTempS3FileNames");

        uploadingContext.state = 60;
        uploadingContext.tempS3AwsRegionName = CAppDefaults.getPreferences().getString("bestAwsRegionName", "ap-northeast-2");

        CApiModel.GetTempS3FileNamesParam getTempS3FileNamesParam = new CApiModel.GetTempS3FileNamesParam();
        getTempS3FileNamesParam.awsRegionName = uploadingContext.tempS3AwsRegionName;
        getTempS3FileNamesParam.tempS3FileList = new ArrayList<CApiModel.GetTempS3FileNamesParam.TempS3File>();
        // Exactly two names are requested: index 0 is for the full image and index 1 for the
        // thumbnail, in that order.
        for (int i = 0; i < 2; ++i) {
            CApiModel.GetTempS3FileNamesParam.TempS3File tempS3File = new CApiModel.GetTempS3FileNamesParam.TempS3File();
            tempS3File.fileExt = "jpg";
            getTempS3FileNamesParam.tempS3FileList.add(tempS3File);
        }

        CWebApiClient webApiClient = CWebApiClient.getInstance();

        webApiClient.callApi(
                "getTempS3FileNames",
                getTempS3FileNamesParam,
                CApiModel.GetTempS3FileNamesOk.class,
                new CWebApiClient.CallApiListener() {
                    @Override
                    public void webApiClientApiOk(Object responseObj) {
                        CApiModel.GetTempS3FileNamesOk getTempS3FileNamesOk = ((CApiModel.GetTempS3FileNamesOk) (responseObj));
                        // The response must have the same two entries; any other count throws
                        // AssertionError inside the callback.
                        if (getTempS3FileNamesOk.tempS3FileList.size() != 2) {
                            String errorStr = "getTempS3FileNamesOk.tempS3FileList.size() != 2";
                            throw new AssertionError(errorStr);
                        }

                        uploadingContext.tempS3FileId = getTempS3FileNamesOk.tempS3FileList.get(0).fileId;
                        uploadingContext.tempS3FileName = getTempS3FileNamesOk.tempS3FileList.get(0).fileName;
                        uploadingContext.tempS3ThumbnailFileId = getTempS3FileNamesOk.tempS3FileList.get(1).fileId;
                        uploadingContext.tempS3ThumbnailFileName = getTempS3FileNamesOk.tempS3FileList.get(1).fileName;

                        // The full image is compressed and queued on a fresh thread instead of
                        // inside this callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadPhotoImage();
                            }

                            private void uploadPhotoImage() {
                                CApp app = CApp.getInstance();
                                CWizardPhotoActivity activity = activeInstance;

                                CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage");

                                // State 70 marks the full upload as running. States 71, 72 and 73
                                // record cancel, failure and completion, the same way 81 to 83 do
                                // for the thumbnail.
                                uploadingContext.state = 70;
                                if (uploadingContext.selectedPhotoImage == null) {
                                    String errorStr = "uploadingContext.selectedPhotoImage is null.";
                                    throw new AssertionError(errorStr);
                                }

                                if (uploadingContext.tempS3AwsRegionName == null) {
                                    String errorStr = "uploadingContext.tempS3AwsRegionName is null.";
                                    throw new AssertionError(errorStr);
                                }

                                if (uploadingContext.tempS3FileName == null) {
                                    String errorStr = "uploadingContext.tempS3FileName is null.";
                                    throw new AssertionError(errorStr);
                                }

                                // Get and check s3Manager
                                CS3Manager s3Manager = CS3Manager.getInstance();

                                CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage - S3Manager hasPrepared: " + s3Manager.getHasPrepared() + ", region: " + uploadingContext.tempS3AwsRegionName);

                                AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3AwsRegionName);
                                // A missing client fails the upload through onUploadImageFailed,
                                // with state 72.
                                if (s3Client == null) {
                                    CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage - s3Client is null for region: " + uploadingContext.tempS3AwsRegionName + ", S3Manager prepared: " + s3Manager.getHasPrepared());
                                    uploadingContext.state = 72;
                                    CUtil.handler.post(() -> {
                                        CWizardPhotoActivity activeActivity = getActiveActivity();
                                        if (activeActivity == null) {
                                            return;
                                        }

                                        activeActivity.onUploadImageFailed(uploadingContext, false);
                                    });

                                    return;
                                } else {
                                    CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage - s3Client obtained successfully");
                                }

                                // Get bytes
                                byte[] bytes;
                                {
                                    Bitmap bitmap = uploadingContext.selectedPhotoImage.getBitmap();
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    // [Note] quality: 0-100, 0 for selecting smaller size when compressing, and 100 for lossless compression.
                                    int quality = 80;
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                                    bytes = byteArrayOutputStream.toByteArray();
                                }

                                // Get params by bytes
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                                String bucket = s3Manager.getS3BucketName(uploadingContext.tempS3AwsRegionName);
                                // The full image is stored under the name at index 0 of the
                                // response.
                                String key = s3Manager.getS3AccountPath() + '/' + uploadingContext.tempS3FileName;
                                ObjectMetadata metadata = new ObjectMetadata();
                                metadata.setContentLength(bytes.length);
                                metadata.setContentType("image/jpeg");

                                // Config TransferUtility
                                TransferListener transferListener = new TransferListener() {
                                    @Override
                                    public void onStateChanged(int id, @NonNull TransferState state) {
                                        if (state == TransferState.CANCELED) {
                                            CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage onStateChanged canceled");
                                            uploadingContext.state = 71;
                                            CUtil.handler.post(() -> {
                                                CWizardPhotoActivity activeActivity = getActiveActivity();
                                                if (activeActivity == null) {
                                                    return;
                                                }

                                                didEndUploadingPhoto(uploadingContext);
                                            });
                                        } else if (state == TransferState.FAILED) {
                                            CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage onStateChanged failed");
                                            uploadingContext.state = 72;
                                            CUtil.handler.post(() -> {
                                                CWizardPhotoActivity activeActivity = getActiveActivity();
                                                if (activeActivity == null) {
                                                    return;
                                                }

                                                activeActivity.onUploadImageFailed(uploadingContext, false);
                                            });
                                        } else if (state == TransferState.COMPLETED) {
                                            // Completion chains to the thumbnail upload, which
                                            // then runs inside the posted code on CUtil.handler
                                            // instead of on this worker thread.
                                            CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage onStateChanged completed");
                                            uploadingContext.state = 73;
                                            CUtil.handler.post(() -> {
                                                CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage onStateChanged completed Runnable");

                                                CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage onStateChanged completed Runnable loop begins uploadingContext: " + uploadingContext);
                                                CWizardPhotoActivity activeActivity = getActiveActivity();
                                                if (activeActivity == null) {
                                                    return;
                                                }

                                                uploadPhotoThumbImage(uploadingContext);

                                                CUtil.logDebug("CWizardPhotoActivity::uploadPhotoImage onStateChanged completed Runnable loop ends");
                                            });
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                    }

                                    @Override
                                    public void onError(int id, @NonNull Exception ex) {
                                        CUtil.logException(ex);

                                        uploadingContext.state = 72;
                                        CUtil.handler.post(() -> {
                                            CWizardPhotoActivity activeActivity = getActiveActivity();
                                            if (activeActivity == null) {
                                                return;
                                            }

                                            activeActivity.onUploadImageFailed(uploadingContext, false);
                                        });
                                    }
                                };
                                UploadOptions uploadOptions = UploadOptions.builder()
                                        .bucket(bucket)
                                        .objectMetadata(metadata)
                                        .cannedAcl(CannedAccessControlList.PublicRead)
                                        .transferListener(transferListener)
                                        .build();
                                TransferUtility transferUtility = TransferUtility.builder()
                                        .context(app)
                                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                                        .s3Client(s3Client)
                                        .build();

                                // Upload by TransferUtility
                                try {
                                    transferUtility.upload(key, inputStream, uploadOptions);
                                } catch (Exception ex) {
                                    CUtil.logException(ex);

                                    uploadingContext.state = 72;
                                    CUtil.handler.post(() -> {
                                        CWizardPhotoActivity activeActivity = getActiveActivity();
                                        if (activeActivity == null) {
                                            return;
                                        }

                                        activeActivity.onUploadImageFailed(uploadingContext, false);
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void webApiClientApiUnsuccessful() {
                        uploadingContext.state = 61;
                        CWizardPhotoActivity activeActivity = getActiveActivity();
                        if (activeActivity == null) {
                            return;
                        }

                        activeActivity.onTempFileNamesFailed(uploadingContext, false);
                    }

                    @Override
                    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                        return false;
                    }

                    @Override
                    public boolean webApiClientApiFailure() {
                        return false;
                    }
                },
                false,
                false,
                0,
                this,
                null);
    }

    /**
     * Handles state 72 the same way as the other failure handlers, returning true.
     */
    public final boolean onUploadImageFailed(UploadingContext uploadingContext, boolean alertShowing) {
        didEndUploadingPhoto(uploadingContext);
        if (!alertShowing) {
            showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
            return true;
        }
        return alertShowing;
    }

    /**
     * Handles state 61 when the temp names could not be fetched, returning true.
     */
    public final boolean onTempFileNamesFailed(UploadingContext uploadingContext, boolean alertShowing) {
        didEndUploadingPhoto(uploadingContext);

        if (!alertShowing) {
            showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
            return true;
        }
        return alertShowing;
    }

    // Scores the photo on a worker thread and reports back on the main thread
    private static class CheckNudityInPhotoRunnable implements Runnable {
        /**
         * This context is written from the worker thread and read again by the code posted to the
         * handler.
         */
        private final UploadingContext uploadingContext;

        private CheckNudityInPhotoRunnable(UploadingContext uploadingContext) {
            this.uploadingContext = uploadingContext;
        }

        @Override
        public void run() {
            try {
                // Scores the full-size image and keeps element 1 of the returned array.
                double nsfwScore = Nsfw.INSTANCE.decode(uploadingContext.selectedPhotoImage.getBitmap())[1];

                // State 51 is set on both paths; a null nudityScore is what tells
                // checkNudityInPhoto that scoring failed.
                uploadingContext.state = 51;
                uploadingContext.nudityScore = nsfwScore;

                CUtil.logDebug("CWizardPhotoActivity::checkNudityInPhoto nsfwScore: " + nsfwScore);
            } catch (Exception ex) {
                CUtil.logException(ex);

                uploadingContext.state = 51;
                uploadingContext.nudityScore = null;
            }

            // Reports back whether or not scoring worked. With no live activity, the context stays
            // at 51 for onCreate to resume.
            CUtil.handler.post(() -> {
                CWizardPhotoActivity activeActivity = getActiveActivity();
                if (activeActivity == null) {
                    return;
                }

                activeActivity.checkNudityInPhoto(uploadingContext, false);
            });
        }
    }

    /**
     * Decides on the nudity score. A null score ends the action with the generic error, and a
     * score above the limit from CNativeLib.getPhotoMaxNudityAllowed ends it with the nudity
     * message. A score at or below the limit moves on to getTempS3FileNames. It returns true when
     * it ended the action, whether or not it showed a dialog; otherwise it returns alertShowing
     * unchanged.
     */
    public final boolean checkNudityInPhoto(UploadingContext uploadingContext, boolean alertShowing) {
        if (uploadingContext.nudityScore == null) {
            didEndUploadingPhoto(uploadingContext);

            if (!alertShowing) {
                showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
            }

            return true;
        }

        // Only a score strictly greater than the limit fails, so a score equal to the limit is
        // accepted. The limit string is parsed on every call, and a value that does not parse
        // throws NumberFormatException.
        if (uploadingContext.nudityScore > Double.parseDouble(CNativeLib.getPhotoMaxNudityAllowed())) {
            didEndUploadingPhoto(uploadingContext);

            if (alertShowing) {
                return alertShowing;
            }

            showSimpleDialog(null, getString(AppResources.string.photo_must_not_show_nudity), getColor(AppResources.color.errorColor), getString(AppResources.string.photo_must_not_show_nudity_desc), defaultActivityLauncher);

            return true;
        }

        getTempS3FileNames(uploadingContext);

        return alertShowing;
    }

    /**
     * Rejects a photo with no faces and ends the action with the face message. Otherwise it sets
     * state 50 and scores nudity on a new thread. It runs from the detection callback or from
     * onCreate at state 42, and returns by the same rule as checkNudityInPhoto.
     */
    public final boolean checkFaceInPhoto(UploadingContext uploadingContext, boolean alertShowing) {
        // faceCount is unboxed here, so the detection callback must have set it first.
        if (uploadingContext.faceCount == 0) {
            didEndUploadingPhoto(uploadingContext);

            if (!alertShowing) {
                showSimpleDialog(null, getString(AppResources.string.photo_must_show_face), getColor(AppResources.color.errorColor), getString(AppResources.string.photo_must_show_face_desc), defaultActivityLauncher);
            }

            return true;
        }

        if (uploadingContext.selectedPhotoImage == null) {
            String errorStr = "uploadingContext.selectedPhotoImage is null.";
            throw new AssertionError(errorStr);
        }

        uploadingContext.state = 50;
        new Thread(new CheckNudityInPhotoRunnable(uploadingContext)).start();

        return alertShowing;
    }

    /**
     * Ends the action after detection failed (state 41) and shows the generic error unless one is
     * up. It returns nothing, so onCreate sets alertShowing itself.
     */
    public final void onFaceDetectionFailed(UploadingContext uploadingContext, boolean alertShowing) {
        didEndUploadingPhoto(uploadingContext);

        if (!alertShowing) {
            showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);
        }
    }

    /**
     * Starts the camera to capture into image_capture.jpg under the cache's temp_image_dir. The
     * result arrives in onActivityResult under imageCapture and goes on to cropping. If no app can
     * handle the capture intent, the action ends with the no-camera dialog.
     */
    public final void openCamera(UploadingContext uploadingContext) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) == null) {
            didEndUploadingPhoto(uploadingContext);

            showNoCameraDialog();

            return;
        }

        // <I. prepare temp image_capture.jpg file>
        File captureImage;
        {
            // <I.1. get temp image dir>
            File tempImageDir = new File(this.getCacheDir(), "temp_image_dir");
            if (!tempImageDir.exists()) {
                tempImageDir.mkdirs();
            }
            // </I.1. get temp image dir>

            // <I.2. create image_capture.jpg file>
            // [Note] createNewFile() does NOT open the file
            captureImage = new File(tempImageDir, "image_capture.jpg");
            // Any leftover file from an earlier action is replaced with an empty one.
            if (captureImage.exists()) {
                captureImage.delete();
            }
            try {
                captureImage.createNewFile();
            } catch (IOException e) {
                CUtil.logException(e);
                didEndUploadingPhoto(uploadingContext);

                showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);

                return;
            }
            // </I.2. create image_capture.jpg file>
        }
        // </I. prepare temp image_capture.jpg file>

        Uri tempFileUriForImageCapture = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", captureImage);

        // The camera app writes its output to this content URI, built from the provider whose
        // authority is the package name followed by .fileprovider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUriForImageCapture);
        // Asks the camera app to start with the front camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);

        uploadingContext.tempFileUriForImageCapture = tempFileUriForImageCapture;
        // The context is parked before launch so that onActivityResult can recover it when the
        // capture returns.
        pendingCaptureContext = uploadingContext;
        safedkStartActivityForResult(this, intent, CMiscTypes.ActivityRequestCode.imageCapture);
    }

    /**
     * Opens the system photo picker, limited to images. The chosen URI comes back to
     * WizardPhotoResultCallback, which takes its context from pendingAlbumContext. A null context
     * throws, because no result could be matched to it.
     */
    public final void pickPhotoFromAlbum(UploadingContext uploadingContext) {
        if (uploadingContext == null) {
            String errorStr = "uploadingContext is null.";
            throw new AssertionError(errorStr);
        }

        // Register pendingAlbumContext, then invoke the picker
        pendingAlbumContext = uploadingContext;

        // pendingAlbumContext must be set before launch, because the callback reads its context
        // from there and not from the request.
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();

        pickMediaLauncher.launch(request);
    }

    /**
     * Logs the call, then starts the activity for a result; a null intent is ignored.
     */
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Registered in a field initializer, which runs during construction, because
     * registerForActivityResult must be called before the activity is started.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new WizardPhotoResultCallback(this));

    /**
     * Handles the picker's URI. It validates the result, creates an empty image_crop.jpg and
     * starts UCrop from the picked image into that file, leaving the context in pendingCropContext
     * for onActivityResult.
     */
    private static class WizardPhotoResultCallback implements ActivityResultCallback<Uri> {
        private final WeakReference<CWizardPhotoActivity> activityRef;

        WizardPhotoResultCallback(CWizardPhotoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResult(Uri uri) {
            CWizardPhotoActivity activity = activityRef.get();

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            // The pending context is consumed before any check, so a later result cannot pick up a
            // stale one.
            UploadingContext uploadingContext = CWizardPhotoActivity.pendingAlbumContext;
            CWizardPhotoActivity.pendingAlbumContext = null;
            if (uploadingContext == null) {
                return;
            }

            // A result delivered to an instance that is no longer the active one ends the action
            // instead of continuing in that instance.
            if (activity != CWizardPhotoActivity.activeInstance) {
                CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                return;
            }

            // A null URI means the picker closed with no choice, and the action ends with no
            // dialog.
            if (uri == null) {
                CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                return;
            }

            // An unreadable URI ends the action with the unable-to-open-file message.
            if (!CUtil.isUriAccessible(activity, uri)) {
                CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);

                activity.showSimpleDialog(
                        null,
                        activity.getString(AppResources.string.error),
                        activity.getColor(AppResources.color.errorColor),
                        activity.getString(AppResources.string.unable_to_open_file),
                        activity.defaultActivityLauncher);

                return;
            }

            // <I. prepare temp image_crop.jpg file>
            File cropFile;
            {
                // <I.1. get temp image dir>
                File tempImageDir = new File(CApp.getInstance().getCacheDir(), "temp_image_dir");
                if (!tempImageDir.exists()) {
                    tempImageDir.mkdirs();
                }
                // </I.1. get temp image dir>

                // <I.2. create image_crop.jpg file>
                // [Note] createNewFile() does NOT open the file
                cropFile = new File(tempImageDir, "image_crop.jpg");
                if (cropFile.exists()) {
                    cropFile.delete();
                }
                try {
                    cropFile.createNewFile();
                } catch (IOException e) {
                    CUtil.logException(e);
                    CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);

                    activity.showSimpleDialog(
                            null,
                            activity.getString(AppResources.string.error),
                            activity.getColor(AppResources.color.errorColor),
                            activity.getString(AppResources.string.unknown_error_desc),
                            activity.defaultActivityLauncher);

                    return;
                }
                // </I.2. create image_crop.jpg file>
            }
            // </I. prepare temp image_crop.jpg file>

            Uri cropFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cropFile);

            // <II. start openCropPhotoActivity>
            uploadingContext.state = 30;
            // State 30 and pendingCropContext are set before UCrop starts, so the crop result in
            // onActivityResult can resume the action.
            CWizardPhotoActivity.pendingCropContext = uploadingContext;
            // Crops to a 9:16 ratio and caps the output at accountPhotoSize; onActivityResult
            // still resizes the result afterwards.
            UCrop.of(uri, cropFileUri)
                    .withAspectRatio(9, 16)
                    .withMaxResultSize(CConstants.accountPhotoSize.getWidth(), CConstants.accountPhotoSize.getHeight())
                    .start(activity);
            // </II. start openCropPhotoActivity>
        }
    }

    /**
     * One item per slot, filled in onCreate from data.photoImageList in slot order and read by the
     * adapter through its weak reference.
     */
    public final ArrayList photoActionItems = new ArrayList<PhotoActionItem>();

    /**
     * Receives the grid cells' button and drag events. Add, change and remove first check the
     * activity and make sure no action is running; drag starts a swap without creating a context.
     */
    public final CPhotoActionV.Delegate photoActionDelegate = new CPhotoActionV.Delegate() {
        private final WeakReference<CWizardPhotoActivity> activityRef;

        {
            activityRef = new WeakReference<>(CWizardPhotoActivity.this);
        }

        // Starts an add. A new context with state 1 goes into uploadingContexts before the picker
        // sheet opens, and its id travels in the sheet's options so that photoPickerSheetLauncher
        // can match the result. Nothing happens while another action runs or the sheet is already
        // open.
        @Override
        public void photoActionVOnClickAddButton(CPhotoActionV photoActionV) {
            CWizardPhotoActivity activity = activityRef.get();

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            if (!uploadingContexts.isEmpty()) {
                return;
            }

            if (CApp.getInstance().isActivityLive(CPhotoPickerSheetActivity.class)) {
                return;
            }

            UploadingContext uploadingContext = new UploadingContext();
            // Pre-increment, so ids start at 1 and grow by one for each action.
            uploadingContext.id = (++(UploadingContext.nextId));
            uploadingContext.state = 1;
            uploadingContext.photoIndex = photoActionV.getPhotoIndex();

            uploadingContexts.add(uploadingContext);

            CPhotoPickerSheetActivity.Options options = new CPhotoPickerSheetActivity.Options(
                    false,
                    true,
                    uploadingContext.id,
                    activity.getString(AppResources.string.add_profile_photo));
            Intent intent = new Intent(CApp.getInstance(), CPhotoPickerSheetActivity.class);
            intent.putExtra("options", options);
            activity.photoPickerSheetLauncher.launch(intent);
            CPhotoPickerSheetActivity.overridePendingTransition(activity, true);
        }

        // Same flow as an add, with the change title on the sheet; the crop result later replaces
        // the image in the same slot.
        @Override
        public void photoActionVOnClickChangeButton(CPhotoActionV photoActionV) {
            CWizardPhotoActivity activity = activityRef.get();

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            if (!uploadingContexts.isEmpty()) {
                return;
            }

            if (CApp.getInstance().isActivityLive(CPhotoPickerSheetActivity.class)) {
                return;
            }

            UploadingContext uploadingContext = new UploadingContext();
            uploadingContext.id = (++(UploadingContext.nextId));
            uploadingContext.state = 1;
            uploadingContext.photoIndex = photoActionV.getPhotoIndex();

            uploadingContexts.add(uploadingContext);

            CPhotoPickerSheetActivity.Options options = new CPhotoPickerSheetActivity.Options(
                    false,
                    true,
                    uploadingContext.id,
                    activity.getString(AppResources.string.change_profile_photo));
            Intent intent = new Intent(CApp.getInstance(), CPhotoPickerSheetActivity.class);
            intent.putExtra("options", options);
            activity.photoPickerSheetLauncher.launch(intent);
            CPhotoPickerSheetActivity.overridePendingTransition(activity, true);
        }

        // Asks the server to swap the two slots' display weights. Once the server agrees, it swaps
        // the full images, thumbnails and grid items locally to match. The callback holds the
        // activity weakly and checks it again, because the reply can arrive after destroy.
        @Override
        public void photoActionVDidDragAndDrop(CPhotoActionV photoActionV1, CPhotoActionV photoActionV2) {
            CWizardPhotoActivity activity = activityRef.get();

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            final int photoIndex1 = photoActionV1.getPhotoIndex();
            final int photoIndex2 = photoActionV2.getPhotoIndex();

            WeakReference<CWizardPhotoActivity> weakThis = new WeakReference<>(activity);

            CApiModel.SwapPhotosParam swapPhotosParam = new CApiModel.SwapPhotosParam();
            swapPhotosParam.photoCode = 0;
            swapPhotosParam.displayWeightA = photoIndex1;
            swapPhotosParam.displayWeightB = photoIndex2;

            CWebApiClient webApiClient = CWebApiClient.getInstance();

            webApiClient.callApi(
                    "swapPhotos",
                    swapPhotosParam,
                    CApiModel.SwapPhotosOk.class,
                    new CWebApiClient.CallApiListener() {
                        @Override
                        public void webApiClientApiOk(Object responseObj) {
                            CWizardPhotoActivity activity = weakThis.get();

                            if (CUtil.isActivityInvalid(activity)) {
                                return;
                            }

                            if (activity.binding == null) {
                                return;
                            }

                            // The image list and the thumbnail list are both swapped, so each slot
                            // keeps its image and thumbnail together for duplicate checks.
                            BitmapDrawable photoImage1 = activity.data.photoImageList.get(photoIndex1);
                            BitmapDrawable photoImage2 = activity.data.photoImageList.get(photoIndex2);
                            activity.data.photoImageList.set(photoIndex1, photoImage2);
                            activity.data.photoImageList.set(photoIndex2, photoImage1);

                            BitmapDrawable photoThumbImage1 = activity.data.photoThumbnailImageList.get(photoIndex1);
                            BitmapDrawable photoThumbImage2 = activity.data.photoThumbnailImageList.get(photoIndex2);
                            activity.data.photoThumbnailImageList.set(photoIndex1, photoThumbImage2);
                            activity.data.photoThumbnailImageList.set(photoIndex2, photoThumbImage1);

                            ((PhotoActionItem) activity.photoActionItems.get(photoIndex1)).image = activity.data.photoImageList.get(photoIndex1);
                            ((PhotoActionItem) activity.photoActionItems.get(photoIndex2)).image = activity.data.photoImageList.get(photoIndex2);

                            // Grid items are re-read from the swapped list, so each cell shows its
                            // new image once notified.
                            PhotosItemsRVAdapter photosItemsRVAdapter = (PhotosItemsRVAdapter) activity.binding.itemsRV.getAdapter();
                            photosItemsRVAdapter.notifyItemChanged(photoIndex1);
                            photosItemsRVAdapter.notifyItemChanged(photoIndex2);
                        }
                    },
                    true,
                    true,
                    0,
                    activity,
                    null);
         }

        // Starts a remove. The context skips the picker, crop and upload steps and goes straight
        // to callDelPhotoApi, and its state stays 0 until that call sets 100.
        @Override
        public void photoActionVOnClickRemoveButton(CPhotoActionV photoActionV) {
            CWizardPhotoActivity activity = activityRef.get();

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            if (!uploadingContexts.isEmpty()) {
                return;
            }

            UploadingContext uploadingContext = new UploadingContext();
            uploadingContext.id = (++(UploadingContext.nextId));
            uploadingContext.photoIndex = photoActionV.getPhotoIndex();

            uploadingContexts.add(uploadingContext);

            activity.callDelPhotoApi(uploadingContext);
        }
    };

    /**
     * Handles the picker sheet's answer. The sheet returns its ActionData under actionData, and
     * the id in its options selects the waiting context; a result for a context that has already
     * ended is ignored. A cancel or unknown result code ends the action. The album and camera
     * choices first request any missing permissions, parking the context in
     * pendingPermissionContext; otherwise they go straight to the picker or the camera.
     */
    public final ActivityResultLauncher<Intent> photoPickerSheetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            CWizardPhotoActivity activity = CWizardPhotoActivity.this;

            if (activityResult == null || CUtil.isActivityInvalid(activity) || activity.binding == null) {
                return;
            }

            final int resultCode = activityResult.getResultCode();
            Intent intent = activityResult.getData();

            if (intent == null) {
                return;
            }

            // Read the picker sheet state from the result extras
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            CPhotoPickerSheetActivity.ActionData state;
            Integer uploadingContextId;
            {
                Serializable serializable = bundle.getSerializable("actionData");
                if (serializable == null) {
                    return;
                }
                state = (CPhotoPickerSheetActivity.ActionData) serializable;
                uploadingContextId = state.options.id;
            }

            // Check if uploadingContext exists
            UploadingContext uploadingContext = null;
            // The context is matched by id, because only the id came back through the intent.
            for (UploadingContext elem : uploadingContexts) {
                if (elem.id != null && elem.id.equals(uploadingContextId)) {
                    uploadingContext = elem;
                    break;
                }
            }

            if (uploadingContext == null) {
                return;
            }

            // A cancel and any other non-OK code both end the action; only RESULT_OK goes on.
            if (resultCode == android.app.Activity.RESULT_CANCELED) {
                didEndUploadingPhoto(uploadingContext);
                return;
            } else if (resultCode == android.app.Activity.RESULT_OK) {
                // continue below
            } else {
                didEndUploadingPhoto(uploadingContext);
                return;
            }

            {
                switch (state.actionCode) {
                    case CPhotoPickerSheetActivity.ActionCode.albumButtonClicked -> {
                        // Any older album context is dropped before this one goes on.
                        pendingAlbumContext = null;
                        if (!CUtil.hasPermissions(CConstants.albumPermissions)) {
                            pendingPermissionContext = uploadingContext;
                            activity.requestPermissions(CConstants.albumPermissions, CMiscTypes.PermissionRequestCode.albumPermissions);
                            return;
                        }

                        pickPhotoFromAlbum(uploadingContext);
                        return;
                    }
                    case CPhotoPickerSheetActivity.ActionCode.cameraButtonClicked -> {
                        pendingCaptureContext = null;
                        if (!CUtil.hasPermissions(CConstants.cameraPermissions)) {
                            pendingPermissionContext = uploadingContext;
                            activity.requestPermissions(CConstants.cameraPermissions, CMiscTypes.PermissionRequestCode.cameraPermissions);
                            return;
                        }

                        openCamera(uploadingContext);
                        return;
                    }
                    // An unknown action code ends the action.
                    default -> {
                        didEndUploadingPhoto(uploadingContext);
                        return;
                    }
                }
            }
        }
    });

    /**
     * Builds the grid from the shared data, sets activeInstance, and then resumes each listed
     * context from its recorded state. Resuming runs after activeInstance is set, because the
     * resumed steps find the activity through getActiveActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWizardPhotoBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        setup(binding.rootVG, true);

        Bundle params = new Bundle();
        params.putString("step", "Photos");
        CUtil.firebaseLog("Wizard", params);

        data = CData.getInstance().wizardPhotoData;
        if (data == null) {
            data = new Data();
            data.photoImageList = new ArrayList<BitmapDrawable>();
            // Nine empty slots in each list; these sizes must match the grid and the 0..8 range
            // that the API calls check.
            for (int i = 0; i < 9; ++i) {
                data.photoImageList.add(null);
            }

            data.photoThumbnailImageList = new ArrayList<BitmapDrawable>();
            for (int i = 0; i < 9; ++i) {
                data.photoThumbnailImageList.add(null);
            }

            CData.getInstance().wizardPhotoData = data;
        }

        for (Drawable photoImage : data.photoImageList) {
            PhotoActionItem photoActionItem = new PhotoActionItem();
            photoActionItem.image = photoImage;
            photoActionItems.add(photoActionItem);
        }

        String desc;
        {
            desc = getString(AppResources.string.your_photos_desc);
            // {N} in the description is filled with 3, the same minimum that updateLeftPhotoCount
            // requires before next is enabled.
            desc = desc.replace("{N}", String.valueOf(3));
        }
        binding.descTV.setText(desc);

        // 22dp converted to pixels, which PhotoActionItemDecoration splits between the columns.
        int spacing = (int) CUtil.getPxFromDp(this, 22.0F);
        PhotoActionItemDecoration photoActionItemDecoration = new PhotoActionItemDecoration(spacing); // spacing in px
        binding.itemsRV.addItemDecoration(photoActionItemDecoration);
        binding.itemsRV.setHasFixedSize(true);
        // With no item animator, notifyItemChanged redraws a cell without a change animation.
        binding.itemsRV.setItemAnimator(null);

        PhotosItemsRVAdapter photosItemsRVAdapter = new PhotosItemsRVAdapter();
        photosItemsRVAdapter.delegateViews = new ArrayList();
        photosItemsRVAdapter.activityRef = new WeakReference<>(CWizardPhotoActivity.this);
        binding.itemsRV.setAdapter(photosItemsRVAdapter);

        // Three columns, which PhotoActionItemDecoration reads back as the span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.itemsRV.setLayoutManager(gridLayoutManager);

        updateLeftPhotoCount();

        CWizardPhotoActivity.activeInstance = this;

        // resume uploads whose steps finished while no activity was active
        boolean alertShowing = false;
        // alertShowing is passed through the resumed steps so that at most one error dialog
        // appears, even when several contexts failed.
        int size = uploadingContexts.size();
        for (int index = 0; index < size; ++index) {
            UploadingContext uploadingContext = uploadingContexts.get(index);
            // States that hold a finished outcome are acted on here. States of a step still
            // running, such as 40, 50, 60, 70 or 80, are not listed and are left for their own
            // callbacks.
            switch (uploadingContext.state) {
                case 41: {
                    onFaceDetectionFailed(uploadingContext, alertShowing);
                    alertShowing = true;
                    break;
                }
                case 42: {
                    alertShowing = checkFaceInPhoto(uploadingContext, alertShowing);
                    break;
                }
                case 51: {
                    alertShowing = checkNudityInPhoto(uploadingContext, alertShowing);
                    break;
                }
                case 61: {
                    alertShowing = onTempFileNamesFailed(uploadingContext, alertShowing);
                    break;
                }
                // The full image is already uploaded, so resuming continues with the thumbnail.
                case 73: {
                    uploadPhotoThumbImage(uploadingContext);
                    break;
                }
                case 72: {
                    alertShowing = onUploadImageFailed(uploadingContext, alertShowing);
                    break;
                }
                case 71: {
                    didEndUploadingPhoto(uploadingContext);
                    break;
                }
                // Both uploads are done, so only setPhoto remains.
                case 83: {
                    callSetPhotoApi(uploadingContext);
                    break;
                }
                case 82: {
                    alertShowing = onUploadThumbFailed(uploadingContext, alertShowing);
                    break;
                }
                case 81: {
                    didEndUploadingPhoto(uploadingContext);
                    break;
                }
                case 91: {
                    alertShowing = onSetPhotoFailed(uploadingContext, alertShowing);
                    break;
                }
                case 92: {
                    onSetPhotoSucceeded(uploadingContext);
                    break;
                }
                case 102: {
                    removePhotoFromSlot(uploadingContext);
                    break;
                }
                case 101: {
                    alertShowing = onDeletePhotoFailed(uploadingContext, alertShowing);
                    break;
                }
            }
        }
    }

    /**
     * Releases each cell view the adapter created and nulls binding, which makes getActiveActivity
     * return null for this instance. activeInstance is cleared only if it still points here, since
     * a newer instance may already have replaced it.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            PhotosItemsRVAdapter photosItemsRVAdapter = ((PhotosItemsRVAdapter) binding.itemsRV.getAdapter());
            if (photosItemsRVAdapter != null) {
                ArrayList delegateViews = photosItemsRVAdapter.delegateViews;
                delegateViews.forEach(view -> ((CPhotoActionV) view).release());
                delegateViews.clear();
            }

            binding = null;
        }

        if (CWizardPhotoActivity.this == CWizardPhotoActivity.activeInstance) {
            CWizardPhotoActivity.activeInstance = null;
        }

        super.onDestroy();
    }

    /**
     * Handles two results: UCrop's crop result and the camera capture. The capture branch prepares
     * a fresh image_crop.jpg and starts UCrop on the captured file, so the album and camera paths
     * both reach the crop branch. That branch resizes the image, checks for duplicates and starts
     * face detection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == UCrop.REQUEST_CROP) {
            UploadingContext uploadingContext = pendingCropContext;
            // Consumed immediately so that a later crop result cannot reuse this context.
            pendingCropContext = null;
            if (uploadingContext == null) {
                return;
            }

            Map<String, Drawable> dataObj = null;
            if (resultCode == android.app.Activity.RESULT_OK) {
                Uri uri = UCrop.getOutput(intent);

                // Decodes the cropped file and makes two sizes from it, the account photo and the
                // thumbnail, both resized from the decoded source. A null from decoding or from
                // either resize leaves dataObj null, and the action then ends with the generic
                // error below.
                BitmapDrawable sourceImage = CUtil.getBitmapDrawableFromUri(this, uri);
                if (sourceImage != null) {
                    BitmapDrawable resizedBitmapDrawable;
                    {
                        int accountPhotoWidth = CConstants.accountPhotoSize.getWidth();
                        int accountPhotoHeight = CConstants.accountPhotoSize.getHeight();
                        resizedBitmapDrawable = CUtil.resizeBitmapDrawable(this, sourceImage, accountPhotoWidth, accountPhotoHeight);
                    }

                    if (resizedBitmapDrawable != null) {
                        BitmapDrawable resizedBitmapDrawableThumb;
                        {
                            int accountPhotoThumbnailWidth = CConstants.accountPhotoThumbnailSize.getWidth();
                            int accountPhotoThumbnailHeight = CConstants.accountPhotoThumbnailSize.getHeight();
                            resizedBitmapDrawableThumb = CUtil.resizeBitmapDrawable(this, sourceImage, accountPhotoThumbnailWidth, accountPhotoThumbnailHeight);
                        }

                        if (resizedBitmapDrawableThumb != null) {
                            dataObj = new HashMap<>();
                            dataObj.put("selectedPhotoImage", resizedBitmapDrawable);
                            dataObj.put("selectedPhotoThumbImage", resizedBitmapDrawableThumb);
                        }
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A crop error ends with the generic error; any other non-OK code ends silently.
                CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                showSimpleDialog(
                        null,
                        getString(AppResources.string.error),
                        getColor(AppResources.color.errorColor),
                        getString(AppResources.string.unknown_error_desc),
                        defaultActivityLauncher);
                return;
            } else {
                CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                return;
            }

            if (dataObj == null) {
                CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                showSimpleDialog(
                        null,
                        getString(AppResources.string.error),
                        getColor(AppResources.color.errorColor),
                        getString(AppResources.string.unknown_error_desc),
                        defaultActivityLauncher);
                return;
            }

            uploadingContext.selectedPhotoImage = (BitmapDrawable)dataObj.get("selectedPhotoImage");
            uploadingContext.selectedPhotoThumbImage = (BitmapDrawable)dataObj.get("selectedPhotoThumbImage");
            // The average color is taken from the thumbnail and later sent with setPhoto.
            uploadingContext.selectedPhotoAverageColorHexString = CUtil.getHexStringFromColor(CUtil.getAverageColor(uploadingContext.selectedPhotoThumbImage));

            // <#1. avoid duplicate photo>
            if (uploadingContext.photoIndex != null) {
                // Rejects a photo whose thumbnail hash equals the hash of a thumbnail in another
                // slot, so the same image cannot fill two slots. The target slot itself is
                // skipped, so changing a photo to the same image is allowed.
                if (uploadingContext.selectedPhotoThumbImage != null) {
                    long selectedPhotoImageHash = getBitmapHash(uploadingContext.selectedPhotoThumbImage);
                    for (int i = 0; i < data.photoThumbnailImageList.size(); ++i) {
                        BitmapDrawable photoImage = data.photoThumbnailImageList.get(i);
                        if (photoImage == null) {
                            continue;
                        }

                        if (uploadingContext.photoIndex == i) {
                            continue;
                        }

                        long photoImageHash = getBitmapHash(photoImage);
                        if (selectedPhotoImageHash == photoImageHash) {
                            CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                            showSimpleDialog(
                                    null,
                                    getString(AppResources.string.photo_must_unique),
                                    getColor(AppResources.color.errorColor),
                                    getString(AppResources.string.photo_must_unique_desc),
                                    defaultActivityLauncher);
                            CWizardPhotoActivity.didEndUploadingPhoto(uploadingContext);
                            return;
                        }
                    }
                }
            }
            // </#1. avoid duplicate photo>

            CUtil.showHud(this, 0);

            // The hud shown just above stays up until didEndUploadingPhoto removes the last
            // action.
            if (uploadingContext.selectedPhotoImage == null) {
                String errorStr = "uploadingContext.selectedPhotoImage is null.";
                throw new AssertionError(errorStr);
            }

            // <III. start detect face>
            uploadingContext.state = 40;
            // State 40 marks detection as running. Success stores the face count and moves to
            // checkFaceInPhoto at state 42; failure moves to onFaceDetectionFailed at state 41.
            // Either way the state is set before looking for a live activity, so onCreate can
            // resume.
            CUtil.detectFaces(
                    uploadingContext.selectedPhotoImage,
                    new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            List faces = (List) result;
                            uploadingContext.state = 42;
                            uploadingContext.faceCount = faces.size();

                            CWizardPhotoActivity activeActivity = getActiveActivity();
                            if (activeActivity == null) {
                                return;
                            }

                            activeActivity.checkFaceInPhoto(uploadingContext, false);
                        }
                    },
                    new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            uploadingContext.state = 41;
                            CWizardPhotoActivity activeActivity = getActiveActivity();
                            if (activeActivity == null) {
                                return;
                            }

                            activeActivity.onFaceDetectionFailed(uploadingContext, false);
                        }
                    });
            // </III. start detect face>
        } else if (requestCode == CMiscTypes.ActivityRequestCode.imageCapture) {
            // In the capture result, a cancel or any other non-OK code ends the action silently.
            UploadingContext uploadingContext = pendingCaptureContext;
            pendingCaptureContext = null;
            if (uploadingContext == null) {
                return;
            }

            if (resultCode == android.app.Activity.RESULT_OK) {
                // continue
            } else {
                didEndUploadingPhoto(uploadingContext);
                return;
            }

            if (uploadingContext.tempFileUriForImageCapture == null) {
                String errorStr = "uploadingContext.tempFileUriForImageCapture is null.";
                throw new AssertionError(errorStr);
            }

            // <I. prepare temp image_crop.jpg file>
            File cropFile;
            {
                // <I.1. get temp image dir>
                File tempImageDir = new File(this.getCacheDir(), "temp_image_dir");
                if (!tempImageDir.exists()) {
                    tempImageDir.mkdirs();
                }
                // </I.1. get temp image dir>

                // <I.2. create image_crop.jpg file>
                // [Note] createNewFile() does NOT open the file
                cropFile = new File(tempImageDir, "image_crop.jpg");
                if (cropFile.exists()) {
                    cropFile.delete();
                }
                try {
                    cropFile.createNewFile();
                } catch (IOException e) {
                    CUtil.logException(e);
                    didEndUploadingPhoto(uploadingContext);

                    showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unknown_error_desc), defaultActivityLauncher);

                    return;
                }
                // </I.2. create image_crop.jpg file>
                // </I. prepare temp image_crop.jpg file>
            }
            Uri cropFileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", cropFile);

            // The new crop file must be openable through its content URI before UCrop is pointed
            // at it.
            if (!CUtil.isUriAccessible(this, cropFileUri)) {
                didEndUploadingPhoto(uploadingContext);

                showSimpleDialog(null, getString(AppResources.string.error), getColor(AppResources.color.errorColor), getString(AppResources.string.unable_to_open_file), defaultActivityLauncher);

                return;
            }

            // Same crop settings as the album path, but the source is the captured image's URI.
            uploadingContext.state = 30;
            pendingCropContext = uploadingContext;
            UCrop uCrop = UCrop.of(uploadingContext.tempFileUriForImageCapture, cropFileUri)
                    .withAspectRatio(9, 16)
                    .withMaxResultSize(CConstants.accountPhotoSize.getWidth(), CConstants.accountPhotoSize.getHeight());
            uCrop.start(this);
        }
    }

    /**
     * Continues whichever action asked for permission. If the permission is now held, it opens the
     * album picker or the camera; otherwise it ends the action and explains why the permission is
     * needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CMiscTypes.PermissionRequestCode.albumPermissions) {
            UploadingContext uploadingContext = pendingPermissionContext;
            if (uploadingContext == null) {
                return;
            }

            // Checks the current permission state, not grantResults.
            if (CUtil.hasPermissions(CConstants.albumPermissions)) {
                // Action to do after permission been approved
                pickPhotoFromAlbum(uploadingContext);
            } else {
                didEndUploadingPhoto(uploadingContext);

                String warningDesc = getString(AppResources.string.permission_needed_for_album);
                showPermissionNeededDialog(warningDesc);
            }
        } else if (requestCode == CMiscTypes.PermissionRequestCode.cameraPermissions) {
            UploadingContext uploadingContext = pendingPermissionContext;
            if (uploadingContext == null) {
                return;
            }

            if (CUtil.hasPermissions(CConstants.cameraPermissions)) {
                // Action to do after permission been approved
                openCamera(uploadingContext);
            } else {
                didEndUploadingPhoto(uploadingContext);

                String warningDesc = getString(AppResources.string.permission_needed_for_camera);
                showPermissionNeededDialog(warningDesc);
            }
        }
    }

    /**
     * Opens the next wizard step, and does nothing when that step is already live, so repeated
     * taps do not stack it.
     */
    @Override
    public void onClickNextTV() {
        CApp app = CApp.getInstance();
        if (app.isActivityLive(CWizardPushNotifActivity.class)) {
            return;
        }

        Intent intent = new Intent(app, CWizardPushNotifActivity.class);
        safedkStartActivity(CWizardPhotoActivity.this, intent);
        CWizardBaseActivity.overridePendingTransition(CWizardPhotoActivity.this, true);
    }
}
