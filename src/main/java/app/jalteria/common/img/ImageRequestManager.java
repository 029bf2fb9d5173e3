/*
 * RequestManager subclass that creates ImageRequestBuilder instances and stores its options as
 * ImageRequestOptions. b builds each builder directly. The other builder-returning overrides cast
 * the superclass result, which succeeds only when the superclass returns an ImageRequestBuilder. x
 * wraps plain options before passing them up.
 */
package app.jalteria.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import request.e_2;
import request.h_2;

/**
 * Request manager that creates {@link ImageRequestBuilder} instances and
 * wraps applied options in {@link ImageRequestOptions}.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, e_2 lifecycle, h_2 requestSetProvider, Context context) {
        super(glide, lifecycle, requestSetProvider, context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> g() {
        return (ImageRequestBuilder<Bitmap>) super.g();
    }

    @Override
    public ImageRequestBuilder<Drawable> k() {
        return (ImageRequestBuilder<Drawable>) super.k();
    }

    @Override
    public ImageRequestBuilder<f4.c_2> l() {
        return (ImageRequestBuilder<f4.c_2>) super.l();
    }

    @Override
    public ImageRequestBuilder<Drawable> q(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.q(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> r(Object model) {
        return (ImageRequestBuilder<Drawable>) super.r(model);
    }

    @Override
    public ImageRequestBuilder<Drawable> s(String string) {
        return (ImageRequestBuilder<Drawable>) super.s(string);
    }

    @Override
    protected void x(k4.h_2 toSet) {
        // Both branches hand super.x an ImageRequestOptions: an existing instance passes through
        // as is, and any other options are applied through a onto a new ImageRequestOptions.
        if (toSet instanceof ImageRequestOptions) {
            super.x(toSet);
        } else {
            super.x(new ImageRequestOptions().a(toSet));
        }
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> b(Class<ResourceType> resourceClass) {
        // Returns a new builder on every call; the inherited a and b fields supply the first and
        // last constructor arguments.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }
}
