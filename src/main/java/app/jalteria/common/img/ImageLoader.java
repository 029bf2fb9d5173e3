/*
 * Static helpers for loading images with Glide, either into an ImageView or synchronously as a
 * Bitmap. Each public load variant fixes some arguments and forwards to loadImage with an 8000
 * timeout. loadImage does nothing when the view's context is gone. Otherwise it picks the request
 * owner, then applies the placeholder, the error image and an optional transformation in that
 * order before calling into(target). loadBitmap and loadBitmapSized share the same context check
 * and block the calling thread until the bitmap is ready.
 */
package app.jalteria.common.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.request.RequestListener;

public class ImageLoader {
    public static void loadWithPlaceholder(Object model, ImageView target, int pic, int error) {
        // Of the wrappers, only this one passes fade=true; with corner -1 that selects the
        // CenterInside branch in loadImage.
        loadImage(model, target, pic, null, error, null, -1, true, 8000, null);
    }

    public static void loadWithPlaceholderAndError(
            Object model, ImageView target, int pic, int error, int corner) {
        loadImage(model, target, pic, null, error, null, corner, false, 8000, null);
    }

    public static void loadWithPlaceholderErrorListener(
            Object model, ImageView target, int pic, int error, int corner, RequestListener<Drawable> listener) {
        loadImage(model, target, pic, null, error, null, corner, false, 8000, listener);
    }

    public static void loadWithDrawables(
            Object model, ImageView target, Drawable pic, Drawable error, int corner) {
        // Passing -1 as both resource ids makes loadImage fall through to the Drawable arguments;
        // a null Drawable then leaves that slot unset.
        loadImage(model, target, -1, pic, -1, error, corner, false, 8000, null);
    }

    public static void loadWithDrawablesListener(
            Object model, ImageView target, Drawable pic, Drawable error, int corner, RequestListener<Drawable> listener) {
        loadImage(model, target, -1, pic, -1, error, corner, false, 8000, listener);
    }

    /**
     * Same arguments as loadWithPlaceholder except fade=false, so with corner -1 no transformation
     * is added.
     */
    public static void loadWithoutFade(Object model, ImageView target, int pic, int error) {
        loadImage(model, target, pic, null, error, null, -1, false, 8000, null);
    }

    public static void loadWithoutFadeListener(
            Object model, ImageView target, int pic, int error, RequestListener<Drawable> listener) {
        loadImage(model, target, pic, null, error, null, -1, false, 8000, listener);
    }

    public static void loadImage(
            Object model,
            ImageView target,
            int pic,
            Drawable picDrawable,
            int error,
            Drawable errorDrawable,
            int corner,
            boolean fade,
            int timeout,
            RequestListener<Drawable> listener) {
        // Returns without starting a request or calling the listener when the context is null, or
        // when it is a destroyed or finishing Activity checked on the main thread.
        if (!isContextAlive(target.getContext())) {
            return;
        }

        RequestBuilder<Drawable> builder;
        // The match is a substring test on the fully qualified class name, so any Activity class
        // whose name contains that text takes the Activity branch.
        if (target.getContext() instanceof Activity
                && target
                .getContext()
                .getClass()
                .getName()
                .contains("YtbRecommendDetailActivity")) {// 这个页面的请求绑定到 Activity 而不是 View
            builder =
                    Glide.with((Activity) target.getContext())
                            .load(model)
                            .timeout(timeout);
        } else {
            builder = Glide.with(target).load(model).timeout(timeout);
        }
        // A positive resource id wins over the Drawable; zero or a negative id counts as absent.
        // For example, pic=0 with picDrawable=null sets no placeholder at all.
        if (pic > 0) {
            builder = builder.placeholder(pic);
        } else if (picDrawable != null) {
            builder = builder.placeholder(picDrawable);
        }

        // The error image follows the same precedence as the placeholder: a positive error id
        // first, then errorDrawable if it is non-null.
        if (error > 0) {
            builder = builder.error(error);
        } else if (errorDrawable != null) {
            builder = builder.error(errorDrawable);
        }

        // A positive corner applies both transformations in one MultiTransformation and takes precedence over
        // fade.
        if (corner > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the
            // already-cropped bitmap; for example, corner=16 crops the image to fill the view and
            // then rounds it with radius 16.
            Transformation<Bitmap> mImageOption1 = new CenterCrop();
            Transformation<Bitmap> mImageOption2 = new RoundedCorners(corner);
            builder =
                    builder.transform(
                            new MultiTransformation<Bitmap>(mImageOption1, mImageOption2));
        } else if (fade) {
            builder.transform(new CenterInside());
        }
        builder.listener(listener).into(target);
    }

    private static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        boolean alive = true;
        // The Activity lifecycle is checked only on the main thread. On other threads, or for a
        // non-Activity context, any non-null context counts as alive.
        if (Looper.myLooper() == Looper.getMainLooper() && context instanceof Activity) {
            Activity activity = (Activity) context;
            alive = !activity.isDestroyed() && !activity.isFinishing();
        }

        return alive;
    }

    public static Bitmap loadBitmap(Context context, Object model)
            throws ExecutionException, InterruptedException {
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL value, which requests
        // the bitmap at its original size.
        return loadBitmapSized(context, model, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static Bitmap loadBitmapSized(Context context, Object model, int width, int height)
            throws ExecutionException, InterruptedException {
        // Callers must handle a null result for a dead context, as well as the declared
        // exceptions.
        if (!isContextAlive(context)) {
            return null;
        }

        // get() blocks the calling thread until the load completes; a load failure surfaces as
        // ExecutionException and an interruption as InterruptedException.
        return Glide.with(context).asBitmap().load(model).submit(width, height).get();
    }
}
