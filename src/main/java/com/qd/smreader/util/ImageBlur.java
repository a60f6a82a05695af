package com.qd.smreader.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur on a scaled-down copy.
 */
public final class ImageBlur {
    private static final ImageBlur INSTANCE = new ImageBlur();

    public static ImageBlur getInstance() {
        return INSTANCE;
    }

    public static Bitmap blur(Bitmap source, int radius) {
        // Radius 25 gives scale 2; radii below 20 keep full size.
        int scale = Math.max(1, radius / 10);
        int w = Math.max(1, source.getWidth() / scale);
        int h = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // E.g. radius 25 at scale 2: 25 / 2 / 4 = 3, a window of at most 7×7.
        int r = Math.max(1, radius / scale / 4);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // Windows are clipped at the edges, and n counts only pixels inside, so edge
                // pixels average fewer neighbours.
                for (int dy = Math.max(0, y - r); dy <= Math.min(h - 1, y + r); dy++) {
                    for (int dx = Math.max(0, x - r); dx <= Math.min(w - 1, x + r); dx++) {
                        int c = pixels[dy * w + dx];
                        // >>> keeps alpha from turning negative when the top bit is set.
                        a += c >>> 24;
                        red += (c >> 16) & 255;
                        green += (c >> 8) & 255;
                        blue += c & 255;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
        // The result has the reduced size, e.g. 1000×600 at radius 40 (scale 4) gives 250×150.
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
