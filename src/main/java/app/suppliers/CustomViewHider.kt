/*
 * Wraps a WebChromeClient custom-view callback as a no-argument function that reports the custom
 * view as hidden.
 */
package app.suppliers

import android.webkit.WebChromeClient

class CustomViewHider(

    val customViewCallback: WebChromeClient.CustomViewCallback
) : () -> Unit {
    override fun invoke() {


        customViewCallback
            .onCustomViewHidden()

    }

}
