/*
 * Glide module hook that registers, through Registry.b, a UrlModelLoaderFactory built with the
 * given context, pairing LocalFile models with InputStream data.
 */
package app.jalteria.common.img;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import i4.a_2;
import imageloader.LocalFile;
import imageloader.UrlModelLoaderFactory;

public class CustomGlideModule extends a_2 {

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        registry.b(LocalFile.class, InputStream.class, new UrlModelLoaderFactory(context));

    }

}
