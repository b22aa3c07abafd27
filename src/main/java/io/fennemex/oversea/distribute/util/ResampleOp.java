package io.fennemex.oversea.distribute.util;

import android.graphics.Bitmap;

/**
 * Resizes a bitmap to a fixed size with a separable filter (triangle weights, widened when
 * shrinking so every source pixel counts), giving a smoother result than plain scaling.
 * filter returns null when the size or the source is unusable, and callers then scale plainly.
 */
public class ResampleOp {
    private final int dstWidth;
    private final int dstHeight;

    public ResampleOp(int dstWidth, int dstHeight) {
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
    }

    public Bitmap filter(Bitmap src) {
        if (src == null || dstWidth <= 0 || dstHeight <= 0 || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return null;
        }
        // Example: 200x100 to 100x50 gives a 100x100 intermediate after the horizontal pass.
        int sw = src.getWidth(), sh = src.getHeight();
        int[] in = new int[sw * sh];
        src.getPixels(in, 0, sw, 0, 0, sw, sh);
        // horizontal pass: sw x sh -> dstWidth x sh, then vertical pass: -> dstWidth x dstHeight
        int[] tmp = pass(in, sw, sh, dstWidth, true);
        // tmp is dstWidth wide, so that is its width for the vertical pass.
        int[] out = pass(tmp, dstWidth, sh, dstHeight, false);
        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        dst.setPixels(out, 0, dstWidth, 0, 0, dstWidth, dstHeight);
        return dst;
    }

    /** Resamples along x (horizontal) or y; w and h are the size of src. */
    private static int[] pass(int[] src, int w, int h, int dstLen, boolean horizontal) {
        int srcLen = horizontal ? w : h;
        int lines = horizontal ? h : w;
        int outW = horizontal ? dstLen : w;
        int[] out = new int[horizontal ? dstLen * h : w * dstLen];
        // Shrinking 200 to 100 gives scale 0.5 and support 2. Each output pixel then blends source
        // pixels up to 2 away from its center; growing keeps support 1.
        double scale = (double) dstLen / srcLen;
        double support = scale < 1 ? 1 / scale : 1;
        for (int d = 0; d < dstLen; d++) {
            // Maps the middle of output pixel d into source coordinates: d = 0 at scale 0.5 gives
            // center 0.5.
            double center = (d + 0.5) / scale - 0.5;
            // Clipped to the image, so edge pixels get fewer taps; dividing by sum below keeps the
            // weights adding to 1.
            int from = Math.max(0, (int) Math.floor(center - support));
            int to = Math.min(srcLen - 1, (int) Math.ceil(center + support));
            double[] weights = new double[to - from + 1];
            double sum = 0;
            for (int s = from; s <= to; s++) {
                double wt = Math.max(0, 1 - Math.abs(s - center) / support);
                weights[s - from] = wt;
                sum += wt;
            }
            // If every tap weighs zero, the nearest source pixel is taken alone, so nothing
            // divides by zero.
            if (sum == 0) {
                int nearest = Math.min(srcLen - 1, Math.max(0, (int) Math.round(center)));
                weights = new double[]{1};
                from = nearest;
                sum = 1;
            }
            for (int line = 0; line < lines; line++) {
                double a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < weights.length; k++) {
                    int s = from + k;
                    int p = horizontal ? src[line * w + s] : src[s * w + line];
                    double wt = weights[k] / sum;
                    // Each channel is blended on its own. The unsigned shift keeps alpha 0xFF at
                    // 255 instead of a negative value.
                    a += wt * (p >>> 24);
                    r += wt * ((p >> 16) & 0xff);
                    g += wt * ((p >> 8) & 0xff);
                    b += wt * (p & 0xff);
                }
                // clamp rounds, and bounds each channel to 0..255 before the channels are packed
                // back.
                int px = (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
                if (horizontal) {
                    out[line * outW + d] = px;
                } else {
                    out[d * outW + line] = px;
                }
            }
        }
        return out;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
