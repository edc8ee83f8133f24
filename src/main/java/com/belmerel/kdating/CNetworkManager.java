/*
 * Tracks whether the device has a usable network and sends a local message when that answer
 * changes. The singleton is built in a static initializer that attaches a NetworkCallback, which
 * writes true on onAvailable and false on onLost into the shared cachedReachable field. setup must
 * then be called with a Context to obtain the ConnectivityManager and register that callback for
 * the default network. isReachable reads the cache and falls back to a live transport check only
 * while the cache is still null, so setup must run before either is used.
 */
package com.belmerel.kdating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

/**
 *  Manages network connectivity
 *
 *  Sends local message 1003 when the network reachability changes
 *
 *  Caches the reachability and updates the cache when the network changes
 */
public class CNetworkManager
{
  public ConnectivityManager connectivityManager;
  /**
   * Three states: null until first computed or reported, then true or false. The null state makes
   * the first callback send the change message.
   */
  public Boolean cachedReachable;
  public ConnectivityManager.NetworkCallback networkCallback;

  ////  MARK: - Constructor / Setup

  public static CNetworkManager getInstance()
  {
    // The nested holder class is initialized on first access to sharedInstance, so the manager and
    // its callback are created on the first getInstance call.
    return CNetworkManager.Singleton.sharedInstance;
  }

  public static abstract class Singleton
  {
    public static final CNetworkManager sharedInstance;

    static
    {
      CNetworkManager manager = new CNetworkManager();
      WeakReference<CNetworkManager> selfRef = new WeakReference<CNetworkManager>(manager);

      // Created but never registered
      new BroadcastReceiver()
      {
        @Override
        public void onReceive(Context context, Intent intent)
        {
          CUtil.logDebug("CNetworkManager::broadcastReceiver::onReceive " + intent);

          CNetworkManager self_ = selfRef.get();

          if (self_ != null)
          {
            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
              Boolean lastReachable = self_.cachedReachable;

              self_.cachedReachable = self_.checkNetworkTransport();

              if (((lastReachable == null) || (lastReachable != self_.cachedReachable)))
              {
                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeNetworkReachability);
              }
            }
          }
        }
      };

      // Each handler saves the previous cache value, overwrites it, and sends the reachability
      // message when the old value was null or differs. For example, null to true sends, true to
      // true does not, and true to false sends.
      manager.networkCallback = new ConnectivityManager.NetworkCallback()
      {
        @Override
        public void onAvailable(Network network)
        {
          CUtil.logDebug("CNetworkManager::networkCallback::onAvailable");

          Boolean lastReachable = manager.cachedReachable;

          manager.cachedReachable = true;

          if (((lastReachable == null) || (lastReachable != manager.cachedReachable)))
          {
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeNetworkReachability);
          }
        }

        @Override
        public void onLost(Network network)
        {
          CUtil.logDebug("CNetworkManager::networkCallback::onLost");

          Boolean lastReachable = manager.cachedReachable;

          manager.cachedReachable = false;

          if (((lastReachable == null) || (lastReachable != manager.cachedReachable)))
          {
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeNetworkReachability);
          }
        }
      };

      sharedInstance = manager;
    }
  }

  ////  MARK: - Utilities

  public final boolean checkNetworkTransport()
  {
    // Queries the system directly, ignoring the cache. It requires setup to have assigned
    // connectivityManager, otherwise this throws a NullPointerException.
    Network network = connectivityManager.getActiveNetwork();

    if (network == null)
      return false;

    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

    // A network counts as reachable only if its capabilities report Wi-Fi, cellular or Ethernet
    // transport. Null capabilities or none of these three transports give false.
    return (
      (networkCapabilities != null) && (
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
      )
    );
  }

  public boolean isReachable()
  {
    // Only a call made before any callback or earlier check does a live lookup; after that the
    // value comes from the cache.
    if (cachedReachable == null)
      cachedReachable = checkNetworkTransport();

    return cachedReachable;
  }

  ////  MARK: - Setup

  public void setup(@NonNull Context context)
  {
    // The application context keeps the singleton from holding on to a short-lived component's
    // Context.
    connectivityManager = ((ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));

    // Needs the assignment above first. The same callback object cannot be registered twice, so
    // setup is meant to run once.
    connectivityManager.registerDefaultNetworkCallback(networkCallback);
  }
}
