package cn.fenvelio.app.commonbusiness.base.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blurs bitmaps one at a time on a background thread. The result is a new bitmap (the source is
 * only read, on the caller's thread, where its owner may recycle it later; a recycled source is
 * skipped), delivered as a BitmapDrawable in Message.obj to the given Handler.
 */
public class BitmapBlurUtil {

    /** The bitmap is shrunk by this factor first, which also softens it. */
    private static final int SCALE = 8;
    private static final int RADIUS = 3;
    private static final int PASSES = 2;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void addTask(final Bitmap bitmap, final Handler handler) {
        if (bitmap == null || handler == null || bitmap.isRecycled()) {
            return;
        }
        final Bitmap small = shrink(bitmap);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap blurred = blur(small);
                handler.obtainMessage(0, new BitmapDrawable(Resources.getSystem(), blurred)).sendToTarget();
            }
        });
    }

    private static Bitmap shrink(Bitmap src) {
        return Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / SCALE), Math.max(1, src.getHeight() / SCALE), true);
    }

    private static Bitmap blur(Bitmap small) {
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pix, w, h, true);
            boxBlur(pix, w, h, false);
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Replaces each pixel by the mean of the RADIUS pixels on either side along one axis. */
    private static void boxBlur(int[] pix, int w, int h, boolean horizontal) {
        int len = horizontal ? w : h;
        int lines = horizontal ? h : w;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pix[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pix[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
