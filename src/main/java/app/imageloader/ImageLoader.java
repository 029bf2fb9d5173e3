/*
 * Contract for loading an image path into an ImageView at a requested width.
 */
package app.imageloader;

import android.widget.ImageView;

public interface ImageLoader {
    /**
     * 加载图片
     *
     * @param imageView 对应控件
     */
    void load(ImageView imageView, final String path, int reqWidth);

}
