/*
 * Fluent image-request contract: each setter returns a builder for chaining the source, fallback
 * images, scaling, bitmap config, transformation, decode mode and caching, and the chain ends by
 * binding to a view or target.
 */
package image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface RequestBuilder {

    RequestBuilder fromUrl(String url);

    RequestBuilder fromFile(String filePath);

    RequestBuilder error(int resId);

    RequestBuilder placeholder(int resId);

    RequestBuilder scaleType(ImageView.ScaleType scaleType);

    RequestBuilder config(Bitmap.Config config);

    RequestBuilder transform(Transformation transformation);

    RequestBuilder decodeAs(DecodeMode decodeMode);

    RequestBuilder cacheable(boolean cacheable);

    ViewTarget intoView(ImageView imageView);

    ViewTarget into(Target2 target);

}
