/*
 * Lets one Runnable class cover many single-value calls: the constructor stores an untyped target
 * and a selector, and run() casts the target to the type the chosen branch expects and passes it
 * on. Selectors 0 through 28 each name one call, and every other value falls to the last branch,
 * so a wrong selector or target type fails only when run executes, as a ClassCastException.
 */
package dispatch

import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.b
import com.applovin.impl.sdk.f
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.ironsource.Ie
import com.ironsource.L9
import com.ironsource.Mf
import com.ironsource.`Mf$b`
import com.ironsource.Q8
import com.ironsource.Yb
import com.ironsource.ge
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.oe
import com.ironsource.pe
import com.ironsource.sdk.controller.v
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tiktok.appevents.TTAppEventLogger
import com.unity3d.ironsourceads.InitListener

import java.util.concurrent.CountDownLatch

// Runs one of several deferred calls on the captured value, chosen by [principal].
class DeferredCall(
    val target: Any?,
    val principal: Int
) : Runnable {
    /**
     * Exceptions from a cast or from the called method are not caught and reach whoever runs this
     * Runnable.
     */
    override fun run() {

        // Branches 0, 1, 16 and 18 use non-null casts and member calls, so a null target throws
        // there. The other branches cast to nullable types and pass null through.
        when (principal) {
            0 -> (target as BaseDotsIndicator).refreshDots()
            // The flush reason is fixed to TIMER for every run of this selector.
            1 -> (target as TTAppEventLogger).e(TTAppEventLogger.FlushReason.TIMER)
            2 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid?)
            3 -> Carousel.a(target as Carousel?)
            4 -> DefaultAnalyticsCollector.Q(target as DefaultAnalyticsCollector?)
            5 -> PreloadMediaSource.b(target as PreloadMediaSource?)
            6 -> CompositingVideoSinkProvider.c(target as CompositingVideoSinkProvider?)
            7 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity?)
            // Here a CommunicatorMessageImpl target is passed to a static method of
            // MessagingServiceImpl.
            8 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl?)
            9 -> MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl?)
            10 -> MaxFullscreenAdImpl.b.d(target as MaxFullscreenAdImpl.b?)
            11 -> b.a(target as b?)
            12 -> f.a(target as f?)
            13 -> com.applovin.impl.sdk.network.b.d(target as com.applovin.impl.sdk.network.b?)
            14 -> MaxNativeAdView.c(target as MaxNativeAdView?)
            15 -> MaxAdPlacer.c(target as MaxAdPlacer?)
            // Each run lowers the latch count by one, and threads waiting on it are released when
            // the count reaches zero. Once the count is zero, further runs have no effect.
            16 -> (target as CountDownLatch).countDown()
            17 -> WorkInitializer.b(target as WorkInitializer?)

            18 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()

            19 -> FirebaseInstallations.d(target as FirebaseInstallations?)
            20 -> L9.b(target as InitListener?)
            21 -> Mf.f(target as Mf?)
            // The target is cast to Q8, even though the method belongs to Mf.
            22 -> Mf.h(target as Q8?)
            23 -> `Mf$b`.b(target as `Mf$b`?)
            24 -> Yb.P(target as Yb?)
            25 -> oe.d(target as oe?)
            // Selectors 26, 27 and 28 all call pe, with targets of three different types: Ie,
            // IronSourceError and ge.
            26 -> pe.g(target as Ie?)
            27 -> pe.i(target as IronSourceError?)
            28 -> pe.h(target as ge?)
            else -> v.d(target as v?)
        }
    }
}
