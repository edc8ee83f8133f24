/*
 * Runnable posted by dispatchError that hands an exception to the manager singleton's delegate on
 * the handler's thread, using the strong delegate first and the weak reference only when that is
 * null.
 */
package com.belmerel.kdating;

class ErrorDelivery implements Runnable 
{
	public final Exception error;

	public ErrorDelivery(Exception error)
	{
		this.error = error;
	}
    public final void run() 
	{
        CAgeSignalsManager singletonInstance = CAgeSignalsManager.getInstance();
        CAgeSignalsManager.Delegate delegateCall = singletonInstance.delegate;
        if (delegateCall == null && singletonInstance.delegateRef != null) {
            delegateCall = singletonInstance.delegateRef.get();
        }
        if (delegateCall != null) {
            delegateCall.ageSignalsDidFail(error);
        }
    }
}
