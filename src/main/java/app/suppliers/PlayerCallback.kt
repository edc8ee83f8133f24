package app.suppliers

import com.ironsource.sdk.controller.v
import com.ironsource.x8
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

// Event 0 adds the held listener to the given player; any other event forwards to the controller.
class PlayerCallback(
    val res: Any?,
    val event: Int
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {

        // Only 0 takes the listener path; its casts throw ClassCastException if res or it is of
        // another type.
        return when (event) {
            0 -> (res as YouTubePlayerListener).callback(it as YouTubePlayer)


            else -> v.c(res as v?, it as x8?)

        }
    }

    /**
     * Returns Unit, which is the event-0 result.
     */
    private fun YouTubePlayerListener.callback(it: YouTubePlayer) {
        it.addListener(this)
    }


}
