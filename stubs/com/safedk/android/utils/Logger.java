// Plain stand-in for SafeDK's injected logging hook (AppLovin's build plugin adds it; no library serves it): logs and returns.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
