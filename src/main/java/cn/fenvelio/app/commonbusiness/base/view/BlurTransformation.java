package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs an image with the RenderScript blur intrinsic at radius 10. Each instance holds its own
 * RenderScript context, created in the constructor.
 */
public class BlurTransformation extends BitmapTransformation {
    
    private RenderScript rs;
    
    public 
    BlurTransformation(Context context) {
        rs = RenderScript.create(context);
    }
    
    /**
     * ScriptIntrinsicBlur needs API level 17.
     */
    @RequiresApi(api = 17)
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        
        // A mutable ARGB_8888 copy matches the U8_4 element and can receive the result at the end.
        // outWidth and outHeight are not used, so the output keeps the source size.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        
        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        Allocation output = Allocation.createTyped(rs, input.getType());
        
        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        
        // Set the blur radius
        script.setRadius(10);
        
        // Start the ScriptIntrinisicBlur
        script.forEach(output);
        
        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        
        // Release the per-call RenderScript objects; the context is kept for later calls.
        input.destroy();
        output.destroy();
        script.destroy();
        
        // The source stays owned by the caller, which releases it once this returns.
        
        return blurredBitmap;
    }
    
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    
    }
    
    public String getId() {
        return "blur";
    }
}
