/*
 * Converts a successful Play Age Signals result into an AgeSignalsResponse and passes it to
 * CAgeSignalsManager.handleResponse. The pending timeout is cancelled first. The numeric
 * verification status becomes one of four status strings, or null when the result has none; the
 * age bounds and install id are copied, and the approval date becomes epoch milliseconds.
 */
package com.belmerel.kdating;

import com.belmerel.kdating.CAgeSignalsManager.AgeSignalsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus;

import java.util.Date;

class SuccessListener implements OnSuccessListener
{
    @Override
    public final void onSuccess(Object obj)
    {
        // Extract values from AgeSignalsResult object
        AgeSignalsResult result = (AgeSignalsResult) obj;

        CAgeSignalsManager singletonInstance = CAgeSignalsManager.getInstance();
        // Cancelling before any processing means that even if later steps throw, no timeout error
        // is also queued for this request.
        singletonInstance.cancelTimeout();

        CUtil.logDebug("CAgeSignalsManager::requestRealAgeSignals SUCCESS from real API");

        // Extract all data from the Beta result object
        String userStatus = "UNKNOWN";
        Integer ageLower = null;
        Integer ageUpper = null;
        Long mostRecentApprovalDate = null;
        String installId = null;

        try
        {
            Integer realUserStatus = result.userStatus();
            if (realUserStatus != null)
            {
                // Starts from the number's decimal text, which the checks below replace only for
                // known constants; digits never contain a status name, so an unmatched code ends
                // as UNKNOWN.
                String statusStr = realUserStatus.toString();
                if (realUserStatus == AgeSignalsVerificationStatus.VERIFIED)
                {
                    statusStr = "VERIFIED";
                }
                else if (realUserStatus == AgeSignalsVerificationStatus.SUPERVISED
                        || realUserStatus == AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING
                        || realUserStatus == AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED)
                {
                    // All three supervised variants, including pending and denied approval,
                    // collapse to the one SUPERVISED string, so downstream code cannot tell them
                    // apart.
                    statusStr = "SUPERVISED";
                }
                else if (realUserStatus == AgeSignalsVerificationStatus.DECLARED)
                {
                    statusStr = "DECLARED";
                }

                // Map to our status names
                if (statusStr.equals("VERIFIED") || statusStr.contains("VERIFIED"))
                {
                    userStatus = "VERIFIED";
                }
                else if (statusStr.equals("DECLARED"))
                {
                    userStatus = "DECLARED";
                }
                else if (statusStr.contains("SUPERVISED"))
                {
                    userStatus = "SUPERVISED";
                }
                else
                {
                    userStatus = "UNKNOWN";
                }
            }
            else
            {
                // A null status stays null, which applyAgeRestrictions handles by clearing the
                // stored status and returning without saving any age bounds.
                userStatus = null;
            }
        }
        catch (Exception e)
        {
            // On a mapping error, userStatus keeps the value it held, starting from UNKNOWN.
            CUtil.logError("CAgeSignalsManager::requestRealAgeSignals status mapping error: " + e.getMessage());
        }

        ageLower = result.ageLower();
        ageUpper = result.ageUpper();
        Date realMostRecentApprovalDate = result.mostRecentApprovalDate();
        if (realMostRecentApprovalDate != null)
        {
            mostRecentApprovalDate = realMostRecentApprovalDate.getTime();
        }
        installId = result.installId();

        // Create response object
        AgeSignalsResponse ageSignalsresponse = new AgeSignalsResponse(
                userStatus,
                ageLower,
                ageUpper,
                mostRecentApprovalDate,
                installId
        );

        // Send to unified handler
        CAgeSignalsManager.handleResponse(singletonInstance, ageSignalsresponse);
    }
}
