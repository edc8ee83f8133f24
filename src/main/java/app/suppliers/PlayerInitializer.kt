/*
 * When invoked, calls initialize on the view's a, passing a PlayerCallback built with event 0, the
 * iframe options and entryUrl. Whenever that callback is later given a YouTubePlayer, it adds
 * playerTracker to it as a listener.
 */
package app.suppliers

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView

// Initializes the view's player and registers the tracker once the player is ready.
class PlayerInitializer(
    val playerView: LegacyYouTubePlayerView,
    val iframePlayerOptions: IFramePlayerOptions,
    val entryUrl: String?,
    val playerTracker: YouTubePlayerListener,
) : () -> Unit {

    /**
     * PlayerCallback is an (Any?) -> Any? and is cast to (YouTubePlayer) -> Unit. Generic erasure
     * makes this cast unchecked. It holds at run time because the callback accepts any value, and
     * for event 0 it returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // entryUrl may be null and is passed through as it is.
        playerView.a.initialize(
            PlayerCallback(playerTracker, 0) as (YouTubePlayer) -> Unit,
            iframePlayerOptions,
            entryUrl
        )
    }

}
