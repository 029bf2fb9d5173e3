/*
 * Generic key-value contract; put and remove report success as booleans.
 */
package image;

public interface KeyValueStore<K, V> {

    V get(K key);

    boolean put(K key, V value);

    boolean remove(K key);

}
