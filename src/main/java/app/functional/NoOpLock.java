/*
 * Singleton Lock2 whose lock and unlock do nothing, for callers needing no exclusion.
 */
package app.functional;

public final class NoOpLock implements  Lock2 {
    public static final NoOpLock INSTANCE = new NoOpLock();

    private NoOpLock() {}

    @Override
    public void lock() {}

    @Override
    public void unlock() {}
}
