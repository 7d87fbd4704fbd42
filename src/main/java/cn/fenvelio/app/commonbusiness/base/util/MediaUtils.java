/*
 * Shows a video's representative frame in an ImageView and keeps extracted bitmaps in an in-memory
 * cache keyed by path. getImageForVideo tags the view with the path and uses the cache when it
 * can. Otherwise it starts an AsyncTask that extracts the frame off the main thread and stores it
 * in the cache. The task sets the bitmap only if the view's tag still equals its path, so a reused
 * view never shows a frame requested for an earlier path.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MediaUtils {

    private final LruCache<String, Bitmap> mStringBitmapLruCache;

    public MediaUtils(){
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // The cache budget is one eighth of the heap limit in bytes, so a 256 MB limit gives 32
        // MB. sizeOf returns byte counts, so both use the same unit.
        final int cacheSize = (int) (maxMemory / 8);
        mStringBitmapLruCache = new LruCache<String, Bitmap>(cacheSize) {
            // 按图片占用的字节数计算缓存大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void getImageForVideo(ImageView imageView, String path) {
        // The tag records the latest path asked for this view, and onPostExecute compares against
        // it.
        imageView.setTag(path);
        if (mStringBitmapLruCache.get(path)!=null){
            imageView.setImageBitmap(mStringBitmapLruCache.get(path));
        } else {
            LoadVideoImageTask task = new LoadVideoImageTask();
            task.execute(imageView, path);
        }

    }

    public class LoadVideoImageTask extends AsyncTask<Object, Integer, Bitmap> {

        private String path;
        private WeakReference<ImageView> imageView;

        @Override
        protected Bitmap doInBackground(Object... params) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            imageView = new WeakReference<>((ImageView) params[0]);
            path = (String) params[1];
            try {
                // Paths starting with "http" use the overload that takes a header map. Every other
                // path goes to the single-argument overload.
                if(path.startsWith("http")){
                    mmr.setDataSource(path, new HashMap<String,String>());
                }else {
                    mmr.setDataSource(path);
                }
                // Another task may have cached this path after getImageForVideo checked the cache.
                if (mStringBitmapLruCache.get(path)!=null){
                    return mStringBitmapLruCache.get(path);
                }
                //取得视频的代表帧图片
                Bitmap bitmap = mmr.getFrameAtTime();
                if (bitmap != null) {
                    mStringBitmapLruCache.put(path,bitmap);
                }
                return bitmap;
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmapDrawable) {
            // The weak reference lets the view be collected while the task runs. The cast expects
            // the String tag that getImageForVideo sets.
            if (imageView.get() != null && ((String) imageView.get().getTag()).equals(path)) {
                imageView.get().setImageBitmap(bitmapDrawable);
            }
        }
    }
}
