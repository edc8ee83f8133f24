/*
 * Receives Play Billing purchase updates and, while TTAppEventLogger.autoTrackPaymentEnable is
 * set, passes each purchase that has SKUs to TTInAppPurchaseWrapper.a. Other outcomes are only
 * logged through the TTLogger held in TTInAppPurchaseWrapper.b. The static helpers are separate
 * from the listener: each reads or writes one Configuration or Insets field, returns a
 * java.nio.file enum constant, or casts an Object.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tiktok.appevents.TTAppEventLogger;
import com.tiktok.iap.TTInAppPurchaseWrapper;
import com.tiktok.util.TTLogger;

import java.util.ArrayList;
import java.util.List;

// Static accessors for framework members, plus the listener that auto-tracks completed purchases.
public final class PurchaseUpdateListener implements com.android.billingclient.api.PurchasesUpdatedListener {
  public static int getColorMode(android.content.res.Configuration configuration) {
    return configuration.colorMode;
  }

  public static int insetLeft(android.graphics.Insets insets) {
    return insets.left;
  }

  public static void setColorMode(android.content.res.Configuration configuration, int value) {
    configuration.colorMode = value;
  }

  public static int insetTop(android.graphics.Insets insets) {
    return insets.top;
  }

  public static int insetRight(android.graphics.Insets insets) {
    return insets.right;
  }

  public static int insetBottom(android.graphics.Insets insets) {
    return insets.bottom;
  }

  /**
   * A plain cast: a value of another type throws ClassCastException, and null comes back as null.
   * The other cast helpers below behave the same way.
   */
  public static android.window.OnBackInvokedDispatcher asBackInvokedDispatcher(Object value) {
    return (android.window.OnBackInvokedDispatcher) value;
  }

  public static java.nio.file.FileVisitOption followLinksOption() {
    return java.nio.file.FileVisitOption.FOLLOW_LINKS;
  }

  public static java.nio.file.FileVisitResult continueResult() {
    return java.nio.file.FileVisitResult.CONTINUE;
  }

  public static java.nio.file.FileVisitResult skipSubtreeResult() {
    return java.nio.file.FileVisitResult.SKIP_SUBTREE;
  }

  public static java.nio.file.FileVisitResult terminateResult() {
    return java.nio.file.FileVisitResult.TERMINATE;
  }

  public static java.nio.file.FileVisitResult asFileVisitResult(Object value) {
    return (java.nio.file.FileVisitResult) value;
  }

  public static java.nio.file.attribute.BasicFileAttributes asBasicFileAttributes(Object value) {
    return (java.nio.file.attribute.BasicFileAttributes) value;
  }

  /**
   * Code 0 is BillingResponseCode.OK and 1 is USER_CANCELED. The loop runs only for an OK result
   * with a non-null list while tracking is enabled. Every other combination is logged, as a
   * cancellation for code 1 and with the debug message otherwise.
   */
  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    TTLogger logger = TTInAppPurchaseWrapper.b;
    if (TTAppEventLogger.autoTrackPaymentEnable
        && billingResult != null
        && billingResult.getResponseCode() == 0
        && list != null) {
      for (Purchase purchase : list) {
        // Null entries and purchases without SKUs are skipped, so one unusable entry does not stop
        // the rest from being tracked.
        if (purchase == null) {
          continue;
        }
        ArrayList<String> skus = purchase.getSkus();
        if (skus == null || skus.size() == 0) {
          continue;
        }
        // The third argument is true here; SkuQueryCallback passes false when it makes the same
        // call.
        TTInAppPurchaseWrapper.a(purchase, skus, true);
      }
    } else if (billingResult.getResponseCode() == 1) {
      logger.info("user canceled");
    } else {
      logger.info("otherErr : %s", new Object[]{billingResult.getDebugMessage()});
    }
  }
}
