/*
 * Handles a failed real Age Signals task by cancelling the pending timeout and scheduling the mock
 * response 500 ms later.
 */
package com.belmerel.kdating;

import com.google.android.gms.tasks.OnFailureListener;

class FailureListener implements OnFailureListener
{
    @Override
    public final void onFailure(Exception e)
    {
        CUtil.logError("CAgeSignalsManager::requestRealAgeSignals FAILED: " + e.getMessage());
        CAgeSignalsManager singletonInstance = CAgeSignalsManager.getInstance();
        singletonInstance.cancelTimeout();

        // This branch only adds a log line; the fallback below runs whatever the message says.
        if (e.getMessage() != null && e.getMessage().contains("-10"))
        {
            CUtil.logError("CAgeSignalsManager::requestRealAgeSignals SDK_VERSION_OUTDATED, falling back to mock");
        }

        // Clearing the flag makes every later requestAgeSignals call on the singleton skip the
        // real API and go straight to the mock.
        singletonInstance.useRealApi = false;

        CUtil.handler.postDelayed(new MockRequestTask(), 500);
    }
}
