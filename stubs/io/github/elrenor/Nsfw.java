// Plain stand-in for the unserved on-device nudity classifier io.github.elrenor.Nsfw: the score is the share of skin-toned pixels.
package io.github.elrenor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * decode returns {safe, nsfw} scores that add up to 1. The nsfw score is the fraction of
 * skin-toned pixels on a grid of at most 64 x 64 samples, so the same bitmap always gets the same
 * score. A null bitmap throws NullPointerException.
 */
public final class Nsfw {
    public static final Nsfw INSTANCE = new Nsfw();

    private Nsfw() {
    }

    public void init(Context context) {
    }

    public float[] decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / 64);
        int stepY = Math.max(1, height / 64);
        int samples = 0;
        int skin = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                samples++;
                if (isSkinTone(bitmap.getPixel(x, y))) {
                    skin++;
                }
            }
        }
        float nsfw = samples == 0 ? 0f : skin / (float) samples;
        return new float[] {1f - nsfw, nsfw};
    }

    /** A common RGB skin-tone rule: reddish, brighter than dark, red clearly above green and blue. */
    private static boolean isSkinTone(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
