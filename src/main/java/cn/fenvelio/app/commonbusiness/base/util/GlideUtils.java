package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The model is a URL string or a drawable resource id.
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    public void LoadContextBitmap(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** With placeholder and error images and an optional transformation (null for none). */
    public void LoadContextBitmap(Context context, Object url, ImageView imageView, int placeholder, int error,
                                  BitmapTransformation transformation) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (transformation != null) {
            options = options.transform(transformation);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** Corners rounded by radius dp; 0 loads the image as it is. */
    public void LoadContextRoundBitmap(Context context, Object url, ImageView imageView, int radius) {
        if (radius <= 0) {
            LoadContextBitmap(context, url, imageView);
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(radius))))
                .into(imageView);
    }

    public void LoadContextCircleBitmap(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
