/*
 * Lets one Runnable class stand in for many different three-value calls: the constructor stores an
 * untyped target, two untyped arguments and an integer selector, and run() casts the three values
 * to the types the chosen branch expects and passes them on. Because the values are held as Any?,
 * a mismatch between the selector and the stored values shows up only when run() executes, as a
 * ClassCastException. Selectors 0 through 28 each pick one call, and every other value falls to
 * the last branch.
 */
package app.suppliers

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsSession
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener

import com.applovin.impl.c3
import com.applovin.impl.c5
import com.applovin.impl.d2
import com.applovin.impl.d5
import com.applovin.impl.e2
import com.applovin.impl.f1
import com.applovin.impl.f4
import com.applovin.impl.g1
import com.applovin.impl.i
import com.applovin.impl.k7
import com.applovin.impl.l8
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.o8
import com.applovin.impl.p5
import com.applovin.impl.s4
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.t2
import com.applovin.impl.v0
import com.applovin.impl.w1
import com.applovin.impl.z0
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.ironsource.B2
import com.ironsource.L9
import com.ironsource.S1
import com.ironsource.`S1$c`
import com.ironsource.ce
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest

import java.util.concurrent.Executor

// Runs one of several deferred calls, chosen by [principal], with up to three captured values.
class DispatchRunnable(
    val target: Any?,
    val principal: Int,
    val firstArg: Any?,
    val secondary: Any?
) : Runnable {
    /**
     * Nothing is returned and nothing is caught here, so any exception from a cast or from the
     * called method propagates to whoever runs this Runnable.
     */
    override fun run() {

        // The selector is read on each run, so the same instance always repeats the same call with
        // the same captured values.
        when (principal) {
            // Builds a JavaScript URL from the function name in firstArg and the list elements
            // joined by commas, for example name "f" and list [1, "a"] give "javascript:f(1,a)"
            // and an empty list gives "javascript:f()". Elements are inserted through toString
            // without quoting, so string arguments must already carry their own quotes. These
            // casts are non-null, so a null WebView, name or list throws.
            0 -> (target as WebView).loadUrl(
                "javascript:${firstArg as String}(${
                    (secondary as ArrayList<*>).joinToString(
                        ","
                    )
                })"
            )

            // From here on the casts are to nullable types, so a null value passes through
            // unchanged and only a non-null value of the wrong type throws.
            1 -> UnityAds.a(target as IUnityAdsShowListener?, firstArg as String?, secondary as Throwable?)
            // Selectors 2 and 3 both go to Util, and the values are passed in the same order they
            // were stored.
            2 -> Util.c(
                target as ListenableFuture<*>?,
                firstArg as SettableFuture<*>?,
                secondary as AsyncFunction<*, *>?
            )

            // The third value is passed without a cast, so for this selector it may hold any type,
            // including null.
            3 -> Util.a(
                target as SettableFuture<*>?,
                firstArg as Runnable?,
                secondary
            )

            // Selectors 4, 5 and 6 take a media3 event dispatcher as the target, with a Format,
            // listener or exception, or load data as the other values.
            4 -> AudioRendererEventListener.EventDispatcher.h(
                target as AudioRendererEventListener.EventDispatcher?,
                firstArg as Format?,
                secondary as DecoderReuseEvaluation?
            )

            5 -> DrmSessionEventListener.EventDispatcher.e(
                target as DrmSessionEventListener.EventDispatcher?,
                firstArg as DrmSessionEventListener?,
                secondary as Exception?
            )

            6 -> MediaSourceEventListener.EventDispatcher.e(
                target as MediaSourceEventListener.EventDispatcher?,
                firstArg as MediaSourceEventListener?,
                secondary as MediaLoadData?
            )

            // The class is written with its full package because its short name is not imported.
            7 -> com.applovin.impl.adview.a_2.o(
                target as com.applovin.impl.adview.a_2?,
                firstArg as String?,
                secondary as String?
            )
            // In selectors 8 through 28, target is usually the receiver class of the called static
            // method, with firstArg and secondary as its next two parameters.
            8 -> e2.a(target as e2?, firstArg as d2?, secondary as List<*>?)
            9 -> f1.a(target as f1?, firstArg as List<*>?, secondary as CustomTabsSession?)
            10 -> f1.b(target as f1?, firstArg as g1?, secondary as CustomTabsSession?)
            11 -> f4.d(target as f4?, firstArg as String?, secondary as Runnable?)
            12 -> f4.f(target as f4?, firstArg as View?, secondary as List<*>?)
            // Here the target is cast to k, not to k7, the class whose method is called.
            13 -> k7.b(target as k?, firstArg as String?, secondary as com.applovin.impl.sdk.ad.b?)
            14 -> l8.a(target as l8?, firstArg as com.applovin.impl.sdk.network.e?, secondary as AppLovinPostbackListener?)
            15 -> MaxAdViewImpl.m(
                target as MaxAdViewImpl?,
                firstArg as com.applovin.impl.mediation.ads.a_2.a_3?,
                secondary as i?
            )
            16 -> MaxFullscreenAdImpl.b.c(target as MaxFullscreenAdImpl.b?, firstArg as c3?, secondary as MaxAd?)
            17 -> MaxFullscreenAdImpl.b.b(target as MaxFullscreenAdImpl.b?, firstArg as String?, secondary as MaxError?)
            // Here the target is a WebView, even though the method belongs to o8.
            18 -> o8.b(target as WebView?, firstArg as String?, secondary as s4?)
            19 -> p5.e(target as p5?, firstArg as d5?, secondary as c5.a_2?)
            20 -> s4.e(target as s4?, firstArg as Executor?, secondary as s4.b?)
            21 -> com.applovin.impl.sdk.network.b.e(
                target as com.applovin.impl.sdk.network.b?,
                firstArg as com.applovin.impl.sdk.network.d?,
                secondary as AppLovinPostbackListener?
            )
            // The target is cast to k, and the Bitmap and ImageView are passed as the second and
            // third values.
            22 -> ImageViewUtils.f(target as k?, firstArg as Bitmap?, secondary as ImageView?)
            23 -> t2.E(target as MaxAdReviewListener?, firstArg as String?, secondary as MaxAd?)
            24 -> w1.f(target as w1?, firstArg as com.applovin.impl.b?, secondary as s4?)
            25 -> z0.b(target as z0?, firstArg as v0?, secondary as Activity?)
            26 -> B2.O(target as B2?, firstArg as View?, secondary as FrameLayout.LayoutParams?)
            // Selector 27 casts both the target and secondary to ce, with the InitListener between
            // them.
            27 -> L9.d(target as ce?, firstArg as InitListener?, secondary as ce?)
            // Selector 28 stores an InitRequest as the target and a Context in firstArg, unlike
            // selector 27, which also calls L9.
            28 -> L9.c(target as InitRequest?, firstArg as Context?, secondary as InitListener?)
            else -> `S1$c`.b(target as S1?, firstArg as String?, secondary as S1.d?)
        }
    }
}
