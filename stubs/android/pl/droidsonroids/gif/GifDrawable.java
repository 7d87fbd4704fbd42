package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for android-gif-drawable (GifDrawable), whose decoder is a native library the JVM cannot load. This one
 * decodes the GIF with Glide's StandardGifDecoder and, from creation on, shows its frames with their own delays
 * (timed on the main looper). At the end of each loop it calls the AnimationListeners with the loop's number (from 0);
 * after setLoopCount loops (0, the default here, means forever) it stops on the last frame.
 */
public class GifDrawable extends Drawable {
    private static final GifDecoder.BitmapProvider BITMAPS = new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    };

    private final StandardGifDecoder mDecoder = new StandardGifDecoder(BITMAPS);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Runnable mNextFrame = this::nextFrame;
    private Bitmap mFrame;
    private int mLoopCount, mLoopsDone;

    public GifDrawable(Resources res, int id) throws IOException {
        if (mDecoder.read(res.openRawResource(id), 0) != GifDecoder.STATUS_OK || mDecoder.getFrameCount() == 0) {
            throw new IOException("not a GIF: resource " + id);
        }
        nextFrame();
    }

    /** The GIF of a raw or drawable resource, or null if it cannot be read. */
    @Nullable
    public static GifDrawable createFromResource(Resources res, int resourceId) {
        try {
            return new GifDrawable(res, resourceId);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        mListeners.add(listener);
    }

    private void nextFrame() {
        if (mDecoder.getCurrentFrameIndex() == mDecoder.getFrameCount() - 1) {
            int loop = mLoopsDone++;
            for (AnimationListener listener : mListeners) listener.onAnimationCompleted(loop);
            if (mLoopCount != 0 && mLoopsDone >= mLoopCount) return;
        }
        mDecoder.advance();
        mFrame = mDecoder.getNextFrame();
        invalidateSelf();
        mHandler.postDelayed(mNextFrame, Math.max(mDecoder.getNextDelay(), 20));
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFrame != null) canvas.drawBitmap(mFrame, null, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDecoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDecoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
