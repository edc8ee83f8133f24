/*
 * Runnable posted by handleResponse that gives a processed age signals response to the manager
 * singleton's delegate on the handler's thread.
 */
package com.belmerel.kdating;

import com.belmerel.kdating.CAgeSignalsManager.AgeSignalsResponse;

class ResponseDelivery implements Runnable
{
	public final AgeSignalsResponse response;

	public ResponseDelivery(AgeSignalsResponse response)
	{
		this.response = response;
	}
	@Override
    public final void run() {
        CAgeSignalsManager singletonInstance = CAgeSignalsManager.getInstance();
        // The strong delegate wins, and the weak reference is read only when it is null; if
        // neither yields a delegate, the response is dropped silently.
        CAgeSignalsManager.Delegate delegateCall = singletonInstance.delegate;
        if (delegateCall == null && singletonInstance.delegateRef != null) {
            delegateCall = singletonInstance.delegateRef.get();
        }
        if (delegateCall != null) {
            delegateCall.ageSignalsDidRetrieve(response);
        }
    }
}
