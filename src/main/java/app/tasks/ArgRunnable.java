package app.tasks;

import androidx.core.content.res.ResourcesCompat;

import com.applovin.impl.sdk.i;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTAppEventLogger;

// Several Runnable lambdas taking an object and an int merged into one class; kind selects the body.
public final class ArgRunnable implements java.lang.Runnable {
  public final Object target;
  public final int arg;
  public final int kind;

  /**
   * target must have the runtime type the chosen kind casts to; a mismatch only shows as a
   * ClassCastException when run executes.
   */
  public ArgRunnable(Object target, int arg, int kind) {
    this.target = target;
    this.arg = arg;
    this.kind = kind;
  }  

  @Override
  public void run() {
    switch (kind) {
      case 0:
        {
          TTAppEventLogger logger = (TTAppEventLogger) target;
          // Reading the static field makes sure the logger class is initialized.
          int loggerState = TTAppEventLogger.k;
          // The listener sees the countdown before this run's decrement.
          TikTokBusinessSdk.nextTimeFlushListener.timeLeft(logger.a);
          // Restart the countdown once it reaches zero.
          if (logger.a == 0) {
            logger.a = arg;
          }
          logger.a--;
          break;
        }
      case 1:
        ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, arg);
        break; 
      case 2:
        com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) target, arg);
        break;
      case 3:
        i.b((i.a_2) target, arg);
        break; 
      case 4:
        MaxAdPlacer.a((MaxAdPlacer) target, arg);
        break;
      // Kind 5 and any other unmatched kind run this branch.
      default:
        SideSheetBehavior.b((SideSheetBehavior) target, arg);
        break;
    }
  }
}
