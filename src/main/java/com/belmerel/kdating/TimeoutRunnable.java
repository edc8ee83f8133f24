/*
 * Runs 5000 ms after requestAgeSignals posts it, unless a callback cancelled it first; it clears
 * the stored runnable and reports a TimeoutException to the delegate.
 */
package com.belmerel.kdating;

import java.util.concurrent.TimeoutException;

class TimeoutRunnable implements Runnable 
{
    @Override
    public final void run() {
        CUtil.logError("CAgeSignalsManager::requestAgeSignals timeout - no response after 5000ms");
        CAgeSignalsManager.getInstance().cancelTimeout();
        CAgeSignalsManager.dispatchError(new TimeoutException("Age Signals API request timeout"));
    }
}
