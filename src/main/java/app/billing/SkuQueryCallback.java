/*
 * Three final fields change meaning with the constructor. The first constructor stores a Purchase,
 * its SKU list and a flag for onSkuDetailsResponse. The second stores an ad object, a MotionEvent
 * and a flag for apply. Calling the method that does not match the constructor makes its casts
 * throw ClassCastException on any non-null field.
 */
package app.billing;

import android.view.MotionEvent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.applovin.impl.h5;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTPurchaseInfo;
import com.tiktok.iap.TTInAppPurchaseWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// Serves either as the SKU details callback for a purchase or as a function bound to an ad and a touch event.
public final class SkuQueryCallback implements com.android.billingclient.api.SkuDetailsResponseListener, androidx.arch.core.util.Function {
  public final Object purchase;
  public final boolean track;
  public final Object skus;

  public SkuQueryCallback(Purchase purchase, ArrayList<String> skus, boolean track) {
    this.purchase = purchase;
    this.track = track;
    this.skus = skus;
  }  

  /**
   * A failed or missing result goes to TTInAppPurchaseWrapper.b. An OK result with an empty list
   * calls the wrapper's a method with false while track is set, and goes to b once track is false.
   */
  @Override
  public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
    Purchase purchase = (Purchase) this.purchase;
    boolean autoTrack = this.track;
    ArrayList<String> skus = (ArrayList<String>) this.skus;
    if (billingResult == null || billingResult.getResponseCode() != 0 || skuDetailsList == null) {
      TTInAppPurchaseWrapper.b(skus, purchase);
    } else if (skuDetailsList.size() > 0) {
      try {
        ArrayList<TTPurchaseInfo> TTPurchaseList = new ArrayList<>();
        for (SkuDetails skuDetails : skuDetailsList) {
          // Every SkuDetails is paired with the same purchase JSON, so three details yield three
          // TTPurchaseInfo entries sent in one trackGooglePlayPurchase call. All of them are
          // marked auto-tracked whatever track holds. Malformed JSON throws before that call, so
          // nothing from the batch is sent and the error is logged below.
          TTPurchaseInfo purchaseInfo = new TTPurchaseInfo(new JSONObject(purchase.getOriginalJson()), new JSONObject(skuDetails.getOriginalJson()));
          purchaseInfo.setAutoTrack(true);
          TTPurchaseList.add(purchaseInfo);
        }
        TikTokBusinessSdk.trackGooglePlayPurchase(TTPurchaseList);
      } catch(Throwable throwable) {
        TTInAppPurchaseWrapper.b.error(throwable, "query Sku And Track google play purchase error");
      }
    } else if (autoTrack) {
      TTInAppPurchaseWrapper.a(purchase, skus, false);
    } else {
      TTInAppPurchaseWrapper.b(skus, purchase);
    }
  }

  @Override
  public Object apply(Object input) {
    com.applovin.impl.sdk.ad.b ad = (com.applovin.impl.sdk.ad.b) purchase;
    MotionEvent motionEvent = (MotionEvent) skus;
    h5 element = (h5) input;
    boolean flag = track;

    return com.applovin.impl.sdk.ad.b.I(ad, motionEvent, flag, element);
  }

  public SkuQueryCallback(com.applovin.impl.sdk.ad.b ad, MotionEvent motionEvent, boolean track) {
    this.purchase = ad;
    this.skus = motionEvent;
    this.track = track;
  }
}
