package network

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.NetworkObserver

// Tells every listener of the observer that the network became available (event 0) or unavailable (any other event).
class NetworkStateNotifier(val observer: NetworkObserver, val event: Int) : Runnable {
    override fun run() {
        // Only 0 means available; every other value, negatives included, reports unavailable. With
        // no listeners, nothing happens.
        when (event) {
            0 -> for (listener in observer.listeners) {
                listener.onNetworkAvailable()
            }

            else -> for (listener in observer.listeners) {
                listener.onNetworkUnavailable()
            }
        }
    }
}
