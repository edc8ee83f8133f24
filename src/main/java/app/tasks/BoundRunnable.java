/*
 * Runs one of thirty deferred actions chosen by kind, reading target and arg as the types that
 * kind expects. Kinds 0, 1, 23 and 24 have inline bodies for the TikTok event logger, SDK
 * initialisation checks and two app activities. The other kinds cast both fields and forward them
 * to a static method on a platform or library class. Whoever builds the instance must pair kind
 * with matching objects, because a wrong pairing only shows up as a ClassCastException when run
 * executes.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.internal.InternalCallback;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.n2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CAgodaHotelActivity;
import com.belmerel.kdating.activity.CBaseActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.sdk.controller.v;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.services.store.core.api.Store;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

// Several Runnable lambdas taking two objects merged into one class; kind selects the body.
public final class BoundRunnable implements java.lang.Runnable {
  /**
   * Its type varies by kind, for example an Integer in kind 2, a SettableFuture in kind 9 and a
   * Runnable in kind 28.
   */
  public final Object target;
  /**
   * Casts let null through, so a null arg reaches the called code unchanged.
   */
  public final Object arg;
  /**
   * Fixed at construction. Values 0 to 28 pick a case, and any other value, negative ones
   * included, falls to the default branch.
   */
  public final int kind;

  public BoundRunnable(Object target, Object arg, int kind) {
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
          TTAppEventLogger.FlushReason reason = (TTAppEventLogger.FlushReason) arg;
          // Reading the static field makes sure the logger class is initialized.
          int loggerState = TTAppEventLogger.k;
          logger.e(reason);
          break;
        }
      case 1:
        {
          TikTokBusinessSdk.TTInitCallback callback = (TikTokBusinessSdk.TTInitCallback) target;
          AtomicBoolean initialized = (AtomicBoolean) arg;
          int loggerState = TTAppEventLogger.k;
          try {
            // Success requires both the TikTok app id and the app id to be non-empty.
            // TextUtils.isEmpty treats null as empty, so a missing id leads to the fail branch
            // with code -2, provided a callback exists.
            if (!TextUtils.isEmpty(TikTokBusinessSdk.getTTAppId())
                && !TextUtils.isEmpty(TikTokBusinessSdk.getAppId())) {
              // The flag is set before success() runs, so the callback already sees it as true.
              // With a null callback the flag is still set.
              initialized.set(true);
              if (callback != null) {
                callback.success();
              }
            } else if (callback != null) {
              callback.fail(-2, "Invalid appId or tiktokAppId");
            }
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
          break;
        }
      case 2:
        Store.a((Integer) target, (String) arg);
        break;
      case 3:
        TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) arg);
        break;
      case 4:
        ViewTransition.a((ViewTransition) target, (View[]) arg);
        break; 
      case 5:
        ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) arg);
        break; 
      case 6:
        DispatchQueue.a((DispatchQueue) target, (Runnable) arg);
        break; 
      case 7:
        SimpleBasePlayer.p((SimpleBasePlayer) target, (ListenableFuture) arg);
        break;
      case 8:
        NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) arg);
        break;
      case 9:
        // Both values are futures here, with the settable one passed first.
        Util.b((SettableFuture) target, (ListenableFuture) arg);
        break;
      case 10:
        AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) target, (String) arg);
        break; 
      case 11:
        DefaultAudioSink.b((AudioSink.Listener) target, (AudioSink.AudioTrackConfig) arg);
        break; 
      case 12:
        SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) arg);
        break; 
      case 13:
        ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) arg);
        break; 
      case 14:
        AWSMobileClient.a((AWSMobileClient) target, (InternalCallback) arg);
        break; 
      case 15:
        AWSMobileClient.b((AWSMobileClient) target, (Callback) arg);
        break; 
      case 16:
        AppLovinFullscreenActivity.c((AppLovinFullscreenActivity) target, (Long) arg);
        break;
      case 17:
        AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) target, (n2) arg);
        break;
      case 18:
        com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) arg);
        break;
      case 19:
        com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) target, (WebView) arg);
        break;
      case 20:
        com.applovin.impl.adview.a_2.p((com.applovin.impl.adview.a_2) target, (AppLovinAd) arg);
        break; 
      case 21:
        com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target, (AppLovinNativeAdImpl) arg);
        break;
      case 22:
        AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) arg);
        break;
      case 23:
        {
          CAgodaHotelActivity activity = (CAgodaHotelActivity) target;
          String title = (String) arg;
          // Text is set before the fade starts. The animation goes from the label's current alpha
          // to 1.0 over 400 ms, so the title only visibly fades in if its alpha was lowered
          // earlier.
          activity.binding.titleL.setText(title);
          activity.binding.titleL.animate().alpha(1.0F).setDuration(400L).start();
          break;
        }
      case 24:
        {
          CBaseActivity activity = (CBaseActivity) target;
          View view = (View) arg;
          int sharedState = CBaseActivity.sharedState;
          // The keyboard request is skipped when CUtil.isActivityInvalid reports the activity.
          // Otherwise arg must be an EditText, since the View is cast before the call.
          if (!CUtil.isActivityInvalid(activity)) {
            CUtil.showSoftKeyboard(activity, (EditText) view, false);
          }
          break;
        }
      case 25:
        JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) arg);
        break;
      case 26:
        RemovalListeners.a((RemovalListener) target, (RemovalNotification) arg);
        break;
      case 27:
        UserMetadata.b((UserMetadata) target, (List) arg);
        break;
      case 28:
        // Here target is a Runnable and arg a CountDownLatch, both passed to
        // IronSourceThreadManager.b.
        IronSourceThreadManager.b((Runnable) target, (CountDownLatch) arg);
        break;
      // Reached by kind 29 and by any unlisted value; target must then be a v and arg a String.
      default:
        v.f((v) target, (String) arg);
        break;
    }
  }
}
