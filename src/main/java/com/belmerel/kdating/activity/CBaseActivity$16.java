/*
 * Handles a fetch of a video call request. On success it parses the sender's session description
 * from JSON with Gson. If the video call permissions are held, it shows the response dialog.
 * Otherwise it either shows a permission rationale dialog, or stores the pending ids and parsed
 * description in CData and requests the permissions. A "Logical Error" response shows a canceled
 * or unavailable dialog instead. Every path uses the foreground or live CBaseActivity and stops
 * without one.
 */
package com.belmerel.kdating.activity;

import androidx.core.app.ActivityCompat;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;
import com.google.gson.Gson;

import java.math.BigInteger;

class CBaseActivity$16 extends CWebApiClient.CallApiListener{
    public final BigInteger val$matchreqId;
    public final BigInteger val$videocallreqId;

    public CBaseActivity$16(BigInteger matchreqId, BigInteger videocallreqId) {
        this.val$matchreqId = matchreqId;
        this.val$videocallreqId = videocallreqId;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        CBaseActivity activeActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (activeActivity == null) {
            // Returns false here and for any error reason other than "Logical Error"; true is
            // returned only after a dialog was shown.
            return false;
        }
        if (CUtil.equals(errorReason, "Logical Error")) {
            // "hasCanceled" gets the canceled message, and any other extra gets the unavailable
            // message; both use the error color and defaultActivityLauncher.
            if (CUtil.equals(errorExtra, "hasCanceled")) {
                activeActivity.showSimpleDialog(null, activeActivity.getString(AppResources.string.videocall_canceled), activeActivity.getColor(AppResources.color.errorColor), activeActivity.getString(AppResources.string.videocall_canceled_desc_unnamed), activeActivity.defaultActivityLauncher);
            } else {
                activeActivity.showSimpleDialog(null, activeActivity.getString(AppResources.string.videocall_unavailable), activeActivity.getColor(AppResources.color.errorColor), activeActivity.getString(AppResources.string.videocall_unavailable_desc), activeActivity.defaultActivityLauncher);
            }
            return true;
        }
        return false;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiOk(Object result) {
        CBaseActivity activeActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (activeActivity == null) {
            return;
        }
        CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 02");
        CApiModel.GetVideocallreqOk getVideocallreqOk = (CApiModel.GetVideocallreqOk) result;
        CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 03 senderSdp: " + getVideocallreqOk.senderSdp);
        Gson gson = new Gson();
        CMiscTypes.IosSessionDescription iosSenderSdp;
        // A parse failure is logged and ends the handler, so no dialog opens and no permission
        // request is made.
        try {
            CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 04");
            iosSenderSdp = gson.fromJson(getVideocallreqOk.senderSdp, CMiscTypes.IosSessionDescription.class);
            CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 05 iosSenderSdp: " + iosSenderSdp);
        } catch (Exception e) {
            CUtil.logException(e);
            return;
        }
        String[] videocallPermissions = CConstants.videocallPermissions;
        CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 06");
        // When CUtil.hasPermissions accepts the whole set, the dialog opens at once with the
        // captured ids.
        if (CUtil.hasPermissions(videocallPermissions)) {
            CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 07");
            activeActivity.showVideocallResDialogActivity(this.val$matchreqId, this.val$videocallreqId, iosSenderSdp);
            return;
        }
        CUtil.logDebug(activeActivity.classNameForLog + "::callGetVideocallreqApi getVideocallreq webApiClientApiOk 08");
        // For the first permission that Android says needs a rationale, the explanation dialog is
        // shown and the handler stops, so no request is made on that path.
        for (String permission : videocallPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activeActivity, permission)) {
                activeActivity.showPermissionNeededDialog(activeActivity.getString(AppResources.string.permission_needed_for_videocall));
                return;
            }
        }
        // Reached only when no rationale is needed. The action code 1 and the three values are
        // written to CData before the permission request is made.
        CData cData = CData.getInstance();
        cData.activityActionAfterVideocallPermissionsGranted = 1;
        cData.showVideocallResDialogActivity_matchreqId = this.val$matchreqId;
        cData.showVideocallResDialogActivity_videocallreqId = this.val$videocallreqId;
        cData.showVideocallResDialogActivity_iosSdp = iosSenderSdp;
        ActivityCompat.requestPermissions(activeActivity, videocallPermissions, CMiscTypes.PermissionRequestCode.videocallPermissions);
    }
}
