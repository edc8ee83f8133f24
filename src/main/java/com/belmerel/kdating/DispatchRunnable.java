/*
 * Runnable that picks its action by type: 0 asks the CAppLovin singleton to load an ad, and any
 * other value broadcasts didConnectToEventWssServer through LocalMessageManager.
 */
package com.belmerel.kdating;

import eu.inloop.localmessagemanager.LocalMessageManager;

public final class DispatchRunnable implements Runnable {

  private final int type;

  public DispatchRunnable(int type) {
    this.type = type;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        CAppLovin.Singleton.instance.loadAd();
        break;
      default:
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didConnectToEventWssServer);
        break;
    }
  }
}
