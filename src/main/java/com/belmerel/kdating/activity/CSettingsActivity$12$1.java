/*
 * Runs on the plain thread started by CSettingsActivity$12 and clears Glide's disk cache there,
 * since Glide does not allow that on the main thread. It then posts the rest of the logout cleanup
 * to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;

class CSettingsActivity$12$1 implements Runnable {
    public final CSettingsActivity$12 parent;

    public CSettingsActivity$12$1(CSettingsActivity$12 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Glide.get(CApp.getInstance()).clearDiskCache();
        CUtil.handler.post(new CSettingsActivity$12$1$1(this));
    }
}
