/*
 * Final subclass of h_2 whose overrides each delegate to the superclass method and cast the result
 * to ImageRequestOptions, so chained option calls keep this type. ImageRequestManager.x passes
 * options to its superclass only as this type, building one through a when given plain options.
 * Because the class is final, each cast has to match this exact class; any other returned object
 * throws ClassCastException.
 */
package app.jalteria.common.img;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.i_2;
import com.bumptech.glide.load.resource.bitmap.l_2;

import k4.h_2;

/**
 * Request options whose chained calls return this type.
 */
public final class ImageRequestOptions extends h_2 {

    /**
     * Q and R take no arguments and add nothing beyond the cast.
     */
    @Override
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }

    @Override
    public ImageRequestOptions R() {
        return (ImageRequestOptions) super.R();
    }

    @Override
    public ImageRequestOptions U(int width, int height) {
        return (ImageRequestOptions) super.U(width, height);
    }

    @Override
    public ImageRequestOptions V(int drawableResId) {
        return (ImageRequestOptions) super.V(drawableResId);
    }

    @Override
    public ImageRequestOptions W(Drawable drawable) {
        return (ImageRequestOptions) super.W(drawable);
    }

    @Override
    public ImageRequestOptions X(g_2 priority) {
        return (ImageRequestOptions) super.X(priority);
    }

    /**
     * The type parameter Y ties value to option's type, so a mismatched pair fails to compile
     * rather than at the cast.
     */
    @Override
    public <Y> ImageRequestOptions b0(t3.d_2<Y> option, Y value) {
        return (ImageRequestOptions) super.b0(option, value);
    }

    @Override
    public ImageRequestOptions c0(t3.b_2 key) {
        return (ImageRequestOptions) super.c0(key);
    }

    @Override
    public ImageRequestOptions d0(float sizeMultiplier) {
        return (ImageRequestOptions) super.d0(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions e0(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.e0(skipMemoryCache);
    }

    /**
     * Only transformations typed for Bitmap are accepted here, matching ImageRequestBuilder.i0.
     */
    @Override
    public ImageRequestOptions i0(t3.g_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.i0(transformation);
    }

    @Override
    public ImageRequestOptions k0(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.k0(isTransformationRequired);
    }

    /**
     * a accepts options of any k4.a_2 type; ImageRequestManager.x calls it on a new instance to
     * turn plain options into this type.
     */
    @Override
    public ImageRequestOptions a(k4.a_2<?> o) {
        return (ImageRequestOptions) super.a(o);
    }

    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    /**
     * Narrowing clone lets a copied set of options be changed further without a cast at the
     * caller.
     */
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions d(Class<?> resourceClass) {
        return (ImageRequestOptions) super.d(resourceClass);
    }

    @Override
    public ImageRequestOptions e(i_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions f() {
        return (ImageRequestOptions) super.f();
    }

    @Override
    public ImageRequestOptions h(l_2 downsampleStrategy) {
        return (ImageRequestOptions) super.h(downsampleStrategy);
    }

    /**
     * i and j cover the error slot by resource id and by Drawable; k takes a placeholder id; all
     * forward unchanged.
     */
    @Override
    public ImageRequestOptions i(int errorId) {
        return (ImageRequestOptions) super.i(errorId);
    }

    @Override
    public ImageRequestOptions j(Drawable errorDrawable) {
        return (ImageRequestOptions) super.j(errorDrawable);
    }

    @Override
    public ImageRequestOptions k(int placeholderId) {
        return (ImageRequestOptions) super.k(placeholderId);
    }

    /**
     * O and P, like the other overrides, only delegate and cast; their effect lies entirely in the
     * superclass.
     */
    @Override
    public ImageRequestOptions O() {
        return (ImageRequestOptions) super.O();
    }

    @Override
    public ImageRequestOptions P() {
        return (ImageRequestOptions) super.P();
    }

}
