package app.pridanor;

/**
 * It has a single method, so a lambda can implement it.
 */
public interface OffsetListener {
    /**
     * @param index target index
     */
    void onIndexChanged(int index);
}
