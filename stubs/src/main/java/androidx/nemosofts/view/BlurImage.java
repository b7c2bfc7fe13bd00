// Stand-in for the nemosofts BlurImage: a box blur over the pixels of a scaled copy.
package androidx.nemosofts.view;

import android.graphics.Bitmap;

public class BlurImage {
    public static Bitmap fastBlur(Bitmap src, float scale, int radius) {
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        blur(px, w, h, 1, w, radius); // rows
        blur(px, h, w, w, 1, radius); // columns
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel of `lines` lines of `len` pixels with its neighbours within radius r along the line.
    private static void blur(int[] px, int len, int lines, int step, int lineStep, int r) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r), n = to - from + 1;
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = px[base + k * step];
                    a += c >>> 24;
                    red += c >> 16 & 255;
                    g += c >> 8 & 255;
                    b += c & 255;
                }
                line[i] = a / n << 24 | red / n << 16 | g / n << 8 | b / n;
            }
            for (int i = 0; i < len; i++) {
                px[base + i * step] = line[i];
            }
        }
    }
}
