package imaging;

/**
 * Loads one value for a key; ImageCache.preloadWithLoader runs it off the main thread.
 */
public interface ImageLoader<K, V> {
    V load(K key);
}
