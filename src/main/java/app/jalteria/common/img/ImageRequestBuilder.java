/*
 * Glide RequestBuilder subclass whose overrides add no behavior. Each one calls the superclass
 * method with the same arguments and casts the result to ImageRequestBuilder, so a chain started
 * from ImageRequestManager keeps this type. Each cast succeeds only when the superclass returns an
 * ImageRequestBuilder; otherwise the call throws ClassCastException. A superclass method without
 * an override here returns the plain RequestBuilder type in a chain.
 */
package app.jalteria.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.l_2;

import k4.g_2;

/**
 * Request builder whose chained calls return this type.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so builders are created inside this package. ImageRequestManager.b passes
     * its own a and b fields, with itself as the request manager.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * l0 here and y0 below both take a g_2 listener and forward it unchanged; they are separate
     * superclass members, so each needs its own override to keep the narrowed type.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> l0(g_2<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.l0(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(k4.a_2<?> o) {
        return (ImageRequestBuilder<TranscodeType>) super.a(o);
    }

    /**
     * Narrowing clone lets callers copy a builder and keep chaining on the copy without casting.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.d(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e(com.bumptech.glide.load.engine.i_2 diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.e(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h(l_2 downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.i(errorId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> j(Drawable errorDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.j(errorDrawable);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> k(int placeholderId) {
        return (ImageRequestBuilder<TranscodeType>) super.k(placeholderId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> y0(g_2<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.y0(requestListener);
    }

    /**
     * z0, A0 and B0 each forward one argument unchanged; they differ only in parameter type
     * (Integer, Object and String).
     */
    @Override
    public ImageRequestBuilder<TranscodeType> z0(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.z0(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> A0(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.A0(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> B0(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.B0(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> P() {
        return (ImageRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    /**
     * Both int arguments go straight to super.U; no range check happens here.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> U(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.U(width, height);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> V(int drawableResId) {
        return (ImageRequestBuilder<TranscodeType>) super.V(drawableResId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> W(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.W(drawable);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> X(com.bumptech.glide.g_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.X(priority);
    }

    /**
     * The type parameter Y ties value to option's type, so a mismatched pair is rejected at
     * compile time rather than at the cast.
     */
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> b0(t3.d_2<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.b0(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> c0(t3.b_2 key) {
        return (ImageRequestBuilder<TranscodeType>) super.c0(key);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e0(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(skipMemoryCache);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(int timeout) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(timeout);
    }

    /**
     * The signature accepts only transformations typed for Bitmap.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> i0(t3.g_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    /**
     * The boolean is forwarded unchanged; its effect lies entirely in the superclass.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> k0(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.k0(isTransformationRequired);
    }

}
