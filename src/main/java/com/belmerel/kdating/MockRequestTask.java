package com.belmerel.kdating;

import com.belmerel.kdating.CAgeSignalsManager.AgeSignalsResponse;

/**
 * Runs 500 ms after being posted and always reports UNKNOWN with null bounds, approval date and
 * install id.
 */
class MockRequestTask implements Runnable
{
    public final void run()
    {
        CAgeSignalsManager singletonInstance = CAgeSignalsManager.getInstance();

        try
        {
            // Cancel any pending timeout
            singletonInstance.cancelTimeout();

            // Mock logic: fixed defaults
            // - userStatus: UNKNOWN
            // - ageLower: null, ageUpper: null
            // - mostRecentApprovalDate: null
            // - installId: null (not used in mock)

            // Mock behavior: no age signal is available, so the status is unknown
            String mockUserStatus = "UNKNOWN";
            Integer mockAgeLower = null;
            Integer mockAgeUpper = null;
            Long mockMostRecentApprovalDate = null;
            String mockInstallId = null; // Mocks don't have install IDs

            // Create response object
            AgeSignalsResponse response = new AgeSignalsResponse(
                mockUserStatus,
                mockAgeLower,
                mockAgeUpper,
                mockMostRecentApprovalDate,
                mockInstallId
            );

            CUtil.logDebug("CAgeSignalsManager::requestMockAgeSignals mock response created");

            // Send to unified handler
            CAgeSignalsManager.handleResponse(singletonInstance, response);
        }
        catch (Exception e)
        {
            // Safety: catch any crashes properly and log them
            CUtil.logException(e);
            // Cancelled again in case the exception came before the first cancel.
            singletonInstance.cancelTimeout();
            CAgeSignalsManager.dispatchError(e);
        }
    }
}
