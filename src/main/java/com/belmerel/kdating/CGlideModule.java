/*
 * An empty AppGlideModule marked @GlideModule, which lets Glide's annotation processor generate
 * the app's Glide API.
 */
package com.belmerel.kdating;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CGlideModule extends AppGlideModule {
}
