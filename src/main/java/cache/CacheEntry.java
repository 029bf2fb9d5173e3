package cache;

/**
 * One slot of ImageCache: the loaded value (or none) and how far its load got.
 */
public class CacheEntry {
    public enum CacheStatus {
        NotLoaded, Loading, LoadedSuc, LoadedFail
    }

    volatile CacheStatus status = CacheStatus.NotLoaded;
    volatile Object value;
}
